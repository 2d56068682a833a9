#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin has listed the AARs: unpacks each
# AAR into a folder of its own, puts its classes into target/classes (test-only AARs into
# target/test-classes), then has Debian's aapt make R for the app and each library, and the
# resource APK that Robolectric reads.
set -eu
cd "$(dirname "$0")/.."
t=target; n=0; res=(); packages=
rm -rf "$t/aar"
unpack() { # the AAR list, the class folder
  for aar in $(tr ':' ' ' < "$1"); do
    grep -qxF "$aar" "$t/aar/done" 2>/dev/null && continue
    echo "$aar" >> "$t/aar/done"
    n=$((n + 1)); d=$t/aar/$n
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    fi
  done
}
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
unpack "$t/aars.txt" "$t/classes"
unpack "$t/test-aars.txt" "$t/test-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "${packages#:}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
