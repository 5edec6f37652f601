// Stand-in for the Android support library's AppCompatActivity
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

public class AppCompatActivity extends Activity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className, true, getClassLoader()).getConstructor().newInstance();
        } catch (Exception ex) {
            throw new InflateException("Cannot create fragment " + className, ex);
        }
        getSupportFragmentManager().beginTransaction().add(fragment, tag).commit();
        getSupportFragmentManager().executePendingTransactions();
        ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        return fragment.onCreateView(getLayoutInflater(), container, null);
    }
}
