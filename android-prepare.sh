#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies.
# Usage: android-prepare.sh <build dir> <framework-res.apk>
#  1. unzips every AAR in <build>/aar-files/{main,test}/ to <build>/aar/<groupId.artifactId>/
#  2. extracts its classes.jar (+ libs/*.jar) into <build>/classes (main) or <build>/test-classes (test),
#     which javac and surefire already have on their classpaths
#  3. aapt over src/main/res + the main AARs' res/: R.java for the app and for every AAR package
#     (<build>/generated-sources/r) and the resource APK <build>/resources.ap_ that Robolectric loads
set -euo pipefail
cd "$(dirname "$0")"
T=$1 FW=$2
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# forget what the previous run extracted, so a changed or removed AAR leaves no stale classes behind
list=$T/aar-extracted.txt
if [ -f "$list" ]; then xargs -r -d '\n' rm -f < "$list"; fi
: > "$list"

res=(-S src/main/res) assets=() pkgs=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
for scope in main test; do
  out=$T/classes; if [ $scope = test ]; then out=$T/test-classes; fi
  mkdir -p "$out"
  for aar in "$T"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$out"
      unzip -Z1 "$j" | grep -v '/$' | sed "s|^|$out/|" >> "$list"
    done
    [ $scope = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt2-only <id name="x"/> (savedstate 1.1, lifecycle-viewmodel 2.3) -> aapt1's <item type="id" name="x"/>
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=\("[^"]*"\)[[:space:]]*\/>/<item type="id" name=\1\/>/g' {} +
      res+=(-S "$d/res")
    fi
    if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  done
done

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
