// Stand-in for the Android support library's back-stack change listener (shrunk name v)
package android.support.v4.app;

public interface v {
    void a();
}
