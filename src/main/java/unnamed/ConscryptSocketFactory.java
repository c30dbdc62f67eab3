/*
 * Supplies a TLS adapter for sockets created by Conscrypt, matching only when Conscrypt support is
 * available and the socket is a Conscrypt socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketFactory implements SocketAdapterSource {
  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return ConscryptSupport.available && Conscrypt.isConscrypt(sslSocket);
  }

  @Override
  public TlsSocketAdapter create(SSLSocket sslSocket) {
    // The adapter keeps no reference to the socket, and a new one is made on each call.
    return new ConscryptTlsAdapter();
  }
}
