// Stand-in for the ASNE library's post callback (shrunk name b)
package com.github.gorbin.asne.core.a;

public interface b {
    void a(int networkId);

    void a(int networkId, String requestId, String errorMessage, Object data);
}
