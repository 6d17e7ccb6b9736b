/*
 * Groups the HostPort value type: a host with a port and flags, compared and hashed by host and
 * port only.
 */
package jalmerex.sdk.impl;

public abstract class HostKeys {

    public static class HostPort {
        private String host;
        private int port;
        private int flags;

        public HostPort(String host, int port) {
            this.host = host;
            this.port = port;
        }

        /**
         * Flags are kept and copied by clone but play no part in equals, hashCode or toString.
         */
        public HostPort(String host, int port, int flags) {
            this.flags = flags;
            this.host = host;
            this.port = port;
        }

        /**
         * Leaves host null and port and flags at 0.
         */
        public HostPort() {
        }

        public String getHost() {
            return host;
        }

        @Override
        protected Object clone() {
            return new HostPort(host, port, flags);
        }

        /**
         * Flags are ignored: HostPort("h", 80, 1) equals HostPort("h", 80, 2).
         */
        @Override
        public boolean equals(Object obj) {
            boolean equal = false;
            if (obj != null) {

                HostPort other = (HostPort) obj;
                if (other.host.equals(host)) {
                    if (other.port == port) {
                        equal = true;
                    }
                }
            }
            return equal;
        }

        /**
         * Hashes host and port, the fields equals compares, so equal instances match as HashMap or
         * HashSet keys.
         */
        @Override
        public int hashCode() {
            return 31 * (host == null ? 0 : host.hashCode()) + port;
        }

        @Override
        public String toString() {
            // A negative port prints the host alone: port 80 gives "h:80", port -1 gives "h".
            return this.port >= 0 ? this.host + ":" + this.port : this.host;
        }
    }
}
