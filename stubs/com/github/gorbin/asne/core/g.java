// Stand-in for the ASNE library's listener told when the network manager is attached (shrunk name g)
package com.github.gorbin.asne.core;

public interface g {
    void a();
}
