package com.frame.core.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * DNS of the app's clients: resolves through the system resolver.
 */
public class OkHttpDns implements Dns {

    private static final OkHttpDns instance = new OkHttpDns();

    public static OkHttpDns getInstance() {
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
