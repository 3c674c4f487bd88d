/*
 * Opens HTTP connections and follows redirects by hand in a loop, and it rewrites later opens of a
 * known URI to the last target it recorded. The connection loop u fills the redirects map and the
 * response code. The open path p reads the map to skip hops it has already seen. z returns the
 * status of the most recent connection.
 */
package app.cache;

import U.k_2;

import android.net.Uri;

import com.bitmovin.media3.datasource.HttpDataSource;

import app.core.r_2;

import j5.F_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import jb.d_2;

import m5.h_2;
import m5.i_2;
import m5.m_2;

/** Follows redirects itself and remembers their targets so later opens go straight there. */
public final class RedirectingHttpDataSource extends m_2 {
    /**
     * Status of the last connection that u opened, redirects included, and 0 before any connection
     * is made; z returns it.
     */
    public int responseCode = 0;
    /**
     * Maps a requested Uri to the redirect target last recorded for it. p reads it and u writes
     * it.
     */
    public final HashMap redirects = new HashMap<>();

    public RedirectingHttpDataSource(r_2 componentHolder, boolean crossProtocol) {
        super(null, 8000, 8000, crossProtocol, componentHolder);
    }

    @Override
    public final long p(i_2 dataSpec) throws HttpDataSource.HttpDataSourceException {
        Uri originalUri = dataSpec.a;
        HashMap map = this.redirects;
        Uri to = (Uri) map.get(originalUri);
        if (to != null) {
            h_2 builder = dataSpec.a();
            builder.a = to;
            dataSpec = builder.a();
        }
        return super.p(dataSpec);
    }

    @Override
    public final HttpURLConnection u(i_2 dataSpec) throws IOException {
        URL url = new URL(dataSpec.a.toString());
        boolean allowGzip = dataSpec.c(1);
        byte[] postBody = dataSpec.d;
        int linkIndex = 0;
        // linkIndex counts redirects followed. Connections are made at indexes 0 through 20. A
        // redirect received at index 20 moves it to 21, and the next pass throws, so a 21st
        // redirect response ends the loop.
        while (true) {
            int next = linkIndex + 1;
            if (linkIndex > 20) {
                throw new NoRouteToHostException(d_2.k(next, "Too many redirects: "));
            }
            long position = dataSpec.f;
            long length = dataSpec.g;
            Map requestHeaders = dataSpec.e;
            HttpURLConnection connection = t(
                    url,
                    dataSpec.c,
                    postBody,
                    position,
                    length,
                    allowGzip,
                    false,
                    requestHeaders);
            int responseCode = connection.getResponseCode();
            this.responseCode = responseCode;
            boolean redirect = true;
            // Codes 300 to 303 always redirect. 307 and 308 redirect only when there is no post
            // body, so a POST answered with 307 returns that connection as is.
            if (responseCode != 300 && responseCode != 301 && responseCode != 302 && responseCode != 303
                    && (postBody != null || responseCode != 307 && responseCode != 308)) {
                return connection;
            }
            String header = connection.getHeaderField("Location");
            // The redirect connection is closed before the next one is opened, so each pass holds
            // at most one live connection.
            connection.disconnect();
            if (header == null) {
                throw new ProtocolException("Null location redirect");
            }
            // The Location header is resolved against the current URL, so relative locations such
            // as "/next" keep the current host.
            URL url2 = new URL(url, header);
            String protocol = url2.getProtocol();
            if (!"https".equals(protocol) && !"http".equals(protocol)) {
                redirect = false;
            }
            if (!redirect) {
                throw new ProtocolException(k_2.x("Unsupported protocol redirect: ", protocol));
            }
            if (!this.e && !protocol.equals(url.getProtocol())) {
                throw new ProtocolException(
                        "Disallowed cross-protocol redirect ("
                                + url.getProtocol()
                                + " to "
                                + protocol
                                + ")");
            }
            // Chains are collapsed. If A to B is stored and B then redirects to C, the loop
            // rewrites the A entry to point at C and adds no B entry. Only the first matching
            // entry is changed.
            Uri from = Uri.parse(url.toString());
            Uri to = Uri.parse(url2.toString());
            HashMap hashMap = this.redirects;
            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = entry.getValue();
                String constant = F_2.a;
                if (Objects.equals(value, from)) {
                    entry.setValue(to);
                    redirect = false;
                    break;
                }
            }
            // A new entry is added only when no chain matched and from is not already a key. An
            // existing key keeps its old target.
            if (redirect && !hashMap.containsKey(from)) {
                hashMap.put(from, to);
            }
            // Only the first request carries the post body; every request after a redirect is sent
            // without one.
            postBody = null;
            url = url2;
            linkIndex = next;
        }
    }

    @Override
    public final int z() {
        return this.responseCode;
    }
}
