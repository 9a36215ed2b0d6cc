#!/bin/bash
# usage: build-tools/aapt-r.sh <R source dir> <resources.ap_ or -> <framework-res.apk> <app R packages> <target dir>
# aapt1: the app's res first, then every AAR's res; R for the app package and, with the same ids, the other packages
set -euo pipefail
OUT=$1; AP=$2; FW=$3; EXTRA=$4; T=$5
args=()
for d in "$T"/aar/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && args+=(-S "$d"); done
pkgs=$(for m in "$T"/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd: -)
ap=(); [ "$AP" != "-" ] && ap=(-F "$AP")
mkdir -p "$OUT"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$FW" --extra-packages "$pkgs:$EXTRA" -J "$OUT" "${ap[@]}"
# com.app.mine.R2 (ButterKnife's R2): the same ids as R
r=$(find "$OUT" -path '*/com/app/mine/R.java' | head -1)
if [ -n "$r" ]; then sed -e 's/public final class R {/public final class R2 {/' "$r" > "$(dirname "$r")/R2.java"; fi
