/*
 * Builds TLS material for an HTTP client from a list of X.509 certificate streams.
 * trustCertificates loads them into a fresh key store, derives an X509TrustManager from it,
 * initialises a TLS SSLContext, and stores the trust manager and the socket factory. The two
 * getters work only after that call, and any setup failure surfaces as an IllegalStateException.
 */
package com.fenralia.http.ssl;

import android.content.Context;

import com.fenralia.http.HttpConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificateTrustHelper {
    private X509TrustManager trustManager;
    private SSLSocketFactory socketFactory;

    private Context context;
    private HttpConfig config;

    public CertificateTrustHelper(Context context, HttpConfig config) {
        this.config = config;
        this.context = context;
    }

    public void trustCertificates(final List<InputStream> certificates) {
        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and a null password creates an empty store, so only the
            // given certificates end up in it.
            trustStore.load(null, null);
            try {
                for (int i = 0; i < certificates.size(); i++) {
                    final InputStream certificate = certificates.get(i);
                    // Each certificate is stored under its list index as its alias, e.g. "0" and
                    // "1", so entries never collide.
                    trustStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
                }
            } finally {
                // Every stream is closed even when parsing failed, and close errors are ignored so
                // they don't replace the parsing exception.
                for (InputStream certificate : certificates) {
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(trustStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // The factory must yield exactly one trust manager of the X509 type, since it is kept
            // below as the single X509TrustManager.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            // This is set before the SSLContext is initialised, so if a later step throws,
            // getTrustManager can succeed while getSocketFactory still throws.
            trustManager = (X509TrustManager) trustManagers[0];
            if (config.isIgnoreSsl()) {
                TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllManager()};
                sslContext.init(null, trustAllCerts, new SecureRandom());
            } else {
                sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            }

            socketFactory = sslContext.getSocketFactory();

        } catch (CertificateException e) {
            // Each checked setup exception is wrapped in the same unchecked IllegalStateException,
            // and the cause is kept.
            throw new IllegalStateException("Failed to init SSL trust", e);
        } catch (KeyStoreException e) {
            throw new IllegalStateException("Failed to init SSL trust", e);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to init SSL trust", e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Failed to init SSL trust", e);
        } catch (KeyManagementException e) {
            throw new IllegalStateException("Failed to init SSL trust", e);
        }
    }

    public SSLSocketFactory getSocketFactory() {
        if (socketFactory == null) {
            throw new IllegalStateException("SSLSocketFactory is null. Execute method trustCertificates() first.");
        }
        return socketFactory;
    }

    public X509TrustManager getTrustManager() {
        if (trustManager == null) {
            throw new IllegalStateException("trustManager is null. Execute method trustCertificates() first.");
        }
        return trustManager;
    }

    // 用于忽略ssl校验
    public static class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}
