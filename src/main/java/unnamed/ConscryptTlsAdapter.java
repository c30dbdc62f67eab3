/*
 * TLS adapter for Conscrypt's sockets.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptTlsAdapter implements TlsSocketAdapter {
    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Matches only sockets that Conscrypt itself made. An SSLSocket from another provider
        // gives false.
        return Conscrypt.isConscrypt(sslSocket);
    }
}
