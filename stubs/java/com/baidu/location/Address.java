// Stand-in for the Baidu Location SDK's Address (a location service, not served).
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
