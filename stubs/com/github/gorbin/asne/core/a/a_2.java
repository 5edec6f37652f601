// Stand-in for the ASNE library's login listener (shrunk name a_2)
package com.github.gorbin.asne.core.a;

public interface a_2 {
    void a(int networkId);

    void a(int networkId, String requestId, String errorMessage, Object data);
}
