// Stand-in for the B4A Net library (anywheresoftware.b4a.net): only the trust manager the app creates.
package anywheresoftware.b4a.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FTPWrapper {

    /** An X509 trust manager that trusts what the platform's default trust store trusts. */
    public static class CustomTrustManager implements X509TrustManager {
        private final X509TrustManager platform;

        public CustomTrustManager() {
            try {
                TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                f.init((KeyStore) null);
                X509TrustManager found = null;
                for (TrustManager t : f.getTrustManagers())
                    if (t instanceof X509TrustManager)
                        found = (X509TrustManager) t;
                platform = found;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    }
}
