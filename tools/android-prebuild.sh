#!/usr/bin/env bash
# Android pre-build step for a Maven (non-Gradle) build, run by exec-maven-plugin in generate-sources.
#  1. unpacks every AAR that maven-dependency-plugin copied (target/aar-files/{main,test}/*.aar)
#     into its own folder target/aar/{main,test}/<groupId.artifactId-version>/
#  2. puts each AAR's classes.jar (and libs/*.jar) contents on the class path by unzipping them
#     into target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. runs Debian's aapt (aapt1) once over the app's res + every AAR's res:
#     - R.java for the app package and for every AAR package whose R.txt is non-empty (--extra-packages)
#     - a resource apk (binary AndroidManifest.xml + resources.arsc + res/ + assets/) that Robolectric
#       loads through test_config.properties (android_resource_apk)
#
# usage: android-prebuild.sh <basedir> <build-dir> <r-gen-dir> <resource-apk>
set -euo pipefail
BASEDIR=$1; BUILD=$2; GENDIR=$3; OUTAPK=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# --- 1 + 2: unpack AARs, add their classes ---------------------------------------------------
unpack() {  # <set: main|test> <classes-dest>
  local set=$1 dest=$2 aar dir
  mkdir -p "$BUILD/aar/$set" "$dest"
  shopt -s nullglob
  for aar in "$BUILD/aar-files/$set"/*.aar; do
    dir="$BUILD/aar/$set/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"   # every classes.jar carries one; not wanted in target/classes
  shopt -u nullglob
}
unpack main "$BUILD/classes"
unpack test "$BUILD/test-classes"

# --- 3: aapt ------------------------------------------------------------------------------------
args=(package -f -m --auto-add-overlay
      -M "$BASEDIR/src/main/AndroidManifest.xml"
      -I "$FRAMEWORK"
      -J "$GENDIR"
      -F "$OUTAPK"
      -S "$BASEDIR/src/main/res")        # app res first: with aapt1 the first -S wins on conflicts
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")

pkgs=()
for dir in "$BUILD"/aar/main/*/; do          # sorted by name; see the note on -S order
  dir=${dir%/}
  has_res=false
  # only non-empty res folders (the android.arch AARs ship an empty res/)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res"); has_res=true
  fi
  # an AAR whose R.txt is non-empty has classes reading <its package>.R fields
  # (old AARs without any R.txt: assume so when they carry resources)
  if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && $has_res; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)")
fi

rm -rf "$GENDIR"; mkdir -p "$GENDIR" "$(dirname "$OUTAPK")"
echo "aapt ${args[*]}"
aapt "${args[@]}"
