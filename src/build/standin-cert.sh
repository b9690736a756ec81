#!/bin/sh
# Called by the pom (phase generate-test-resources):
#   sh src/build/standin-cert.sh <build dir> <hosts file> <address>
# Makes a throw-away self-signed certificate for the server stand-in (stubs/server): nothing binary
# is committed. <build dir>/standin/server.p12 holds key and certificate (for the server),
# <build dir>/standin/truststore.p12 the certificate only (the test JVM's javax.net.ssl.trustStore).
# Its SANs cover every host in stubs/server/hosts. Kept while newer than this script; `mvn clean`
# or editing this script makes a new one. <build dir>/standin/hosts is the hosts file with every
# name mapped to <address>, where the stand-in listens (pom property standin.address).
set -eu
dir=$1/standin pass=changeit
mkdir -p "$dir" && sed "s/^127\.0\.0\.1 /$3 /" "$2" > "$dir/hosts"
san=dns:appcontent.example,dns:stickers.appcontent.example,dns:www.appcontent.example,dns:cdn.example,dns:packs.example,dns:stickers.example,dns:localhost,ip:127.0.0.1
[ -f "$dir/truststore.p12" ] && [ "$dir/truststore.p12" -nt "$0" ] && exit 0
rm -f "$dir"/*.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=standin.test -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$dir/server.p12" -storepass $pass -keypass $pass
keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass $pass -file "$dir/standin.cer"
keytool -importcert -noprompt -alias standin -file "$dir/standin.cer" \
  -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass $pass
