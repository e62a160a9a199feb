#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AARs into target/aars (main) and target/test-aars (test only).
#  1. unpacks each AAR into target/aars/<name>/ and copies the content of its classes.jar
#     (and libs/*.jar) into target/classes (main) or target/test-classes (test): those
#     directories are on kotlinc's, javac's and surefire's class paths;
#  2. runs aapt: R.java for the app package plus one R per library package
#     (--extra-packages, same ids) and the resources apk that Robolectric loads.
# Usage: prepare-android.sh <project basedir> <build dir>
# Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "aapt or $FRAMEWORK_RES missing: run 'apt-get install -y aapt android-framework-res'" >&2
  exit 1
fi

unzip_to() { # zip file, destination dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

# unpack_aars <dir with *.aar> <class output dir>; prints the unpacked dirs
unpack_aars() {
  local aar dir jar
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$2"
    done
    rm -rf "$2/META-INF"
    echo "$dir"
  done
}

unpack_aars "$TARGET/aars" "$TARGET/classes" > "$TARGET/aars/unpacked.txt"
mapfile -t main_aars < "$TARGET/aars/unpacked.txt"
unpack_aars "$TARGET/test-aars" "$TARGET/test-classes" >/dev/null

res_args=(-S "$BASEDIR/src/main/res" -S "$BASEDIR/stubs/res")   # app first: earlier -S dirs win
packages=(com.kenumir.materialsettings)   # the materialsettings stand-in in stubs/
for dir in "${main_aars[@]}"; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

gen="$TARGET/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"

echo "prepare-android: ${#main_aars[@]} AARs; R for com.only5c.bible:$extra; $TARGET/resources.ap_"
