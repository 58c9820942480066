#!/bin/bash
# Unpacks the AARs that Maven copied (classes onto the class paths, res/ to aapt),
# then has aapt make R and the resource APK that Robolectric loads.
set -e
base=$1; out=$2; framework=$3
x=$out/aarx
mkdir -p "$x" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=(); pkgs=()
for kind in main test; do
  dest=$out/classes; [ $kind = test ] && dest=$out/test-classes
  for aar in $(find "$out/aars/$kind" -name '*.aar' 2>/dev/null | sort); do
    name=$(basename "$aar" .aar); d=$x/$kind/$name
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    [ $kind = main ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # the old support library is here for Glide 3's signatures only: classes, no resources
    case $pkg in android.support.*) continue;; esac
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$pkg")
    fi
  done
  rm -rf "$dest/META-INF"
done
# the camera-scan library's sources sit in src/main/java and read their own R
pkgs+=(com.king.mlkit.vision.camera)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -J "$out/generated-sources/r" -F "$out/hoocharge.apk"
# the permission names of the manifest are already in the sources (com/valsalin/hoocharge/Manifest.java)
rm -f "$out/generated-sources/r/com/valsalin/hoocharge/Manifest.java"
