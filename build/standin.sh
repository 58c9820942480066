#!/bin/bash
# Points the app's own host names at this machine for tests and the start: a hosts file naming every
# host that src/main/java calls, and a key pair whose certificate lists them, for the server stand-in.
set -e
base=$1; out=$2/standin; address=${3:-127.0.0.1}; hostsfile=${4:-$out/hosts}
mkdir -p "$out"
hosts=$(grep -rhoE 'https?://[A-Za-z0-9.-]+\.example' "$base/src/main/java" | sed -E 's#https?://##' | sort -u)
echo "$address $(echo $hosts) localhost" > "$hostsfile"
echo "127.0.0.1 $(echo $hosts) localhost" > "$out/hosts.new"
if ! cmp -s "$out/hosts.new" "$out/hosts" || [ ! -f "$out/keystore.p12" ]; then
  mv "$out/hosts.new" "$out/hosts"
  rm -f "$out/keystore.p12" "$out/truststore.p12" "$out/standin.cer"
  san=$(for h in $hosts localhost; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=standin" -ext "SAN=$san" -keystore "$out/keystore.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias standin -keystore "$out/keystore.p12" -storepass changeit -file "$out/standin.cer" 2>/dev/null
  keytool -importcert -noprompt -alias standin -file "$out/standin.cer" \
    -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit 2>/dev/null
else
  rm -f "$out/hosts.new"
fi
