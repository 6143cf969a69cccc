/*
 * A socket factory for Apache HttpClient that makes its TLS sockets from its own SSLContext. The
 * constructor builds that context once with a single trust manager. That manager passes every
 * client and server certificate check to the platform's default X509 trust manager. The default
 * manager is looked up fresh from a TrustManagerFactory on each check, not cached. Set-up errors
 * become IllegalStateException at construction, or CertificateException during a check.
 */
package com.talvetor.talriro.common.server.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TalriroSSLSocketFactory extends SSLSocketFactory {
    /**
     * Set only in the constructor. Both createSocket overloads depend on it.
     */
    private SSLContext sslContext;

    /**
     * Layers TLS over an already connected socket. With autoClose true, closing the TLS socket
     * also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // sslContext is set up in the constructor with the system trust store.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected TLS socket that the caller connects later.
        return sslContext.getSocketFactory().createSocket();
    }

    protected TalriroSSLSocketFactory() {
        // The parent gets no socket factory of its own. The overrides here create sockets from
        // sslContext instead.
        super((javax.net.ssl.SSLSocketFactory) null);
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // makes the context use its default source.
            sslContext.init(null, new TrustManager[] { new InnerX509TrustManager() }, null);
        } catch (GeneralSecurityException e) {
            // For example, a platform without a TLS SSLContext fails here at construction rather
            // than at the first connection.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 使用系统默认的信任库校验证书
     */
    private static class InnerX509TrustManager implements X509TrustManager {

        private InnerX509TrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        /**
         * Builds a new factory on each call. A null KeyStore loads the system default trust store.
         * The first X509TrustManager found is returned. If none exists, or set-up fails, the
         * caller gets a CertificateException, so the certificate check methods throw only that
         * type.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }
    }
}
