// Stand-in for the ASNE library's social network base class (shrunk name c); no real network
package com.github.gorbin.asne.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import com.github.gorbin.asne.core.a.a_2;
import com.github.gorbin.asne.core.a.b;

public abstract class c {
    private boolean loggedIn;
    private a_2 loginListener;

    public c(Fragment fragment) {
    }

    public abstract int v();

    public boolean t() {
        return loggedIn;
    }

    public void u() {
        loggedIn = true;
        if (loginListener != null) {
            loginListener.a(v());
        }
    }

    public void b(a_2 listener) {
        loginListener = listener;
    }

    public void a(Bundle params, String message, b callback) {
        Log.i("asne", v() + ": " + message);
        if (callback != null) {
            callback.a(v());
        }
    }
}
