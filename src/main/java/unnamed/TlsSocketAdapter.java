/*
 * Sets up TLS features on a socket of one provider.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface TlsSocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);
}
