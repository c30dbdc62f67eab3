/*
 * Makes a TLS adapter for the sockets it matches.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterSource {
    boolean matchesSocket(SSLSocket sslSocket);

    TlsSocketAdapter create(SSLSocket sslSocket);
}
