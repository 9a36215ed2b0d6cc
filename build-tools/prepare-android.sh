#!/bin/bash
# usage: build-tools/prepare-android.sh <target dir> <framework-res.apk>   (run from the repository root; Maven runs it)
# 1) unpack each AAR copied by maven-dependency-plugin and put its classes.jar (+libs/*.jar) into target/classes,
#    so they are on the kotlinc, javac and surefire class paths; patch AAR resources for aapt1
# 2) link every source file of src/main/java and stubs/ that left-out.txt does not list into target/src-included
# 3) aapt: R.java for the app package, every other R package the code names and each library's; resources.ap_
set -euo pipefail
T=$1; FW=$2
APP_PACKAGES="com.frame.core:com.frame.common:com.app.mall:com.app.mine:com.app.group:com.app.module_kittehcoin:com.app.find:com.lxcm.taocoupon"
mkdir -p "$T/aar" "$T/classes" "$T/aar-classes" "$T/generated-sources/r"
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    # Jetifier's work for ARouter's api: AndroidX names in place of the old support library's
    [ "$n" = arouter-api ] && java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" build-tools/Jetify.java "$d/classes.jar" "$d/classes-jetified.jar" && mv "$d/classes-jetified.jar" "$d/classes.jar"
    [ -d "$d/res" ] || continue
    # aapt1: AGP-written <id name=".."/> -> <item type="id">; no format= on re-declared android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} + 2>/dev/null || true
    # aapt1 wants ids declared before use
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
  fi
done
stamp="$T/aar-classes/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar-files" -newer "$stamp" -name '*.aar')" ]; then
  rm -rf "$T/aar-classes"; mkdir -p "$T/aar-classes"
  for j in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -x "META-INF/*" -d "$T/aar-classes" 2>/dev/null
    unzip -q -o "$j" "META-INF/*.kotlin_module" -d "$T/aar-classes" 2>/dev/null; } || true; done
  touch "$stamp"
fi
cp -r -u "$T/aar-classes/." "$T/classes/"
# kotlin-android-extensions is built against the shaded compiler: un-shade it for kotlin-maven-plugin
TL="$T/tools"
if [ ! -f "$TL/kae-unshaded.jar" ] || [ "$TL/kotlin-android-extensions.jar" -nt "$TL/kae-unshaded.jar" ]; then
  java -cp "$TL/asm.jar:$TL/asm-commons.jar" build-tools/Unshade.java "$TL/kotlin-android-extensions.jar" "$TL/kae-unshaded.jar"
fi
# ARouter's annotation processor, jetified the same way (kapt takes it from target/tools)
if [ ! -f "$TL/arouter-compiler-jetified.jar" ] || [ "$TL/arouter-compiler.jar" -nt "$TL/arouter-compiler-jetified.jar" ]; then
  java -cp "$TL/asm.jar:$TL/asm-commons.jar" build-tools/Jetify.java "$TL/arouter-compiler.jar" "$TL/arouter-compiler-jetified.jar"
fi
# sources: src/main/java and stubs/, less left-out.txt
S="$T/src-included"
rm -rf "$S"; mkdir -p "$S"
find src/main/java stubs -type f \( -name '*.kt' -o -name '*.java' \) | sort > "$T/all-sources.txt"
{ cat left-out.txt 2>/dev/null || true; } | sed -e '/^[[:space:]]*$/d' -e '/^#/d' | sort -u > "$T/left-out.sorted"
comm -23 "$T/all-sources.txt" "$T/left-out.sorted" | while read -r f; do
  g=${f#src/main/java/}; g=${g#stubs/}
  mkdir -p "$S/$(dirname "$g")"; ln -s "$PWD/$f" "$S/$g"
done
build-tools/aapt-r.sh "$T/generated-sources/r" "$T/resources.ap_" "$FW" "$APP_PACKAGES" "$T"
