#!/bin/bash
# Usage: sns-tls.sh <dir>
# Makes the SNS web stand-in's self-signed certificate for the names it answers for (server.p12)
# and a trust store holding only that certificate (trust.p12), once.
set -euo pipefail
DIR="$1"
[ -f "$DIR/trust.p12" ] && exit 0
mkdir -p "$DIR"
rm -f "$DIR/server.p12" "$DIR/sns.crt"
keytool -genkeypair -alias sns -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=SNS web stand-in" \
  -ext "SAN=dns:m.facebook.com,dns:mobile.twitter.com,dns:twitter.com,dns:www.instagram.com,dns:www.dropbox.com" \
  -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias sns -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/sns.crt"
keytool -importcert -noprompt -alias sns -file "$DIR/sns.crt" -keystore "$DIR/trust.p12" -storetype PKCS12 -storepass changeit
