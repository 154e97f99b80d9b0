#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR listed in target/aars.txt, puts the
# classes of its classes.jar in target/classes, and links the app's resources with the AARs' into
# R (target/generated-sources/r) and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/aars target/classes target/generated-sources/r
res=() packages=
for aar in $(tr ':' ' ' < target/aars.txt); do
  dir=target/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
  -J target/generated-sources/r -F target/resources.ap_
