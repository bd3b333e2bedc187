package com.soltevo.common.ws.security;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that accepts every certificate chain. For connections whose peer is known by
 * other means (e.g. a server on this host with a self-signed certificate), where the channel is
 * wanted for its encryption only.
 */
public class NullTrustManager implements X509TrustManager {

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
