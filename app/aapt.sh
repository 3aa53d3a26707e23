#!/usr/bin/env bash
# Runs Debian's aapt (apt-get install aapt android-framework-res) over src/main/res plus every
# unpacked AAR's res/, from the project's root, producing
#   target/generated-sources/r/**/R.java   R for the app and for each library package
#   target/resources.ap_                   binary resources APK that Robolectric loads
#   target/test-classes/com/android/tools/test_config.properties  (points Robolectric at it)
set -euo pipefail
AARS=$1 OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "aapt.sh: needs: apt-get install aapt android-framework-res" >&2; exit 1; }

# aapt2-only syntax found in newer AARs that aapt1 rejects, fixed in the unpacked copies:
#   <id name="x"/>                      -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"> -> <attr name="android:x">  (re-declared framework attr)
#   <dimen name="x">30%</dimen>         -> <item name="x" type="dimen" format="fraction">30%</item>
#   <attr name="android:lStar"/>        -> dropped (API 31 attr; R field re-added below)
#   layout forward references "@id/x"   -> "@+id/x"
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e '/<attr name="android:lStar"\/>/d' {} +
# and -v30+ resource folders go: they use framework resources newer than Debian's API-29 framework-res.apk
rm -rf "$AARS"/*/res/*-v3[0-9]*
find "$AARS" -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
res_args=() lib_pkgs=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs its own R class if its R.txt lists anything
  [ -s "$d/R.txt" ] && lib_pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

GEN=$OUT/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_"

# Library R classes: instead of aapt's --extra-packages (a full 2.4 MB copy of R per
# library), each library's R.<type> just extends the app's R.<type>: the JVM resolves
# androidx.appcompat.R$attr.foo through the superclass. For that the app's nested
# classes must not be final. Also alias the field of the dropped android:lStar attr.
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i -e 's/public static final class /public static class /' \
  -e 's/^\( *\)public static final int ColorStateListItem_lStar = \(.*\)$/&\n\1public static final int ColorStateListItem_android_lStar = \2/' "$APP_R"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$APP_R")
# the app's own library packages whose R the code imports share the app's ids too
lib_pkgs+=(com.ralbenex.accountservices.logic com.ralbenex.accountservices.ui com.ralbenex.commont com.ralbenex.permissions)
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
done

cfg="$OUT/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
