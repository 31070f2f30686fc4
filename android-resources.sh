#!/bin/bash
# Android resource step of a Maven-only Android build; exec-maven-plugin runs it in generate-sources.
#  in : target/aars.txt, target/test-aars.txt  AAR files (':'-separated, Maven's order), from dependency:build-classpath
#       src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
#  out: target/aar/<name>/              unpacked AARs (res/ patched for aapt 1)
#       target/classes/                  classes.jar + libs/*.jar of every compile/runtime AAR, and all R classes
#       target/test-classes/             classes of test-scope AARs (androidx.test:monitor, ...)
#                                        + com/android/tools/test_config.properties, read by Robolectric
#       target/resources.ap_             resources.arsc + res/ + binary AndroidManifest.xml (Robolectric binary mode)
#       target/generated-sources/r/      R.java files and the merged R.txt (for reading; compiled here already)
# env: EXTRA_R_PACKAGES  R packages the code names but no AAR declares (full copies of the app's R)
#      SKIP_RES           regex on AAR paths whose res/ is not merged
#      DROP_QUALIFIERS    regex on AAR res/ folder names that are deleted (default: -v30 and up)
#      AAPT, ANDROID_FRAMEWORK_RES
set -eu
shopt -s inherit_errexit
cd "$(dirname "$0")"
T=target
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
MANIFEST=$PWD/src/main/AndroidManifest.xml
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
# res/ folders for API levels above framework-res.apk; aapt would fail on their android: attributes
DROP_QUALIFIERS=${DROP_QUALIFIERS:-'-v3[0-9]$'}
# res/ not merged: the old support library (same names as AndroidX, clashing attr formats; only its classes are
# needed) and places 6.x (its res needs compose and material 1.12; only its model classes are used)
SKIP_RES=${SKIP_RES:-'/com/android/support/|/android/arch/|/com/google/android/libraries/places/'}

# R class of one library package: the symbols its R.txt names, with the ids of the merged R.txt (what AGP does)
R_AWK='
NR == FNR { line[$1 " " $2 " " $3] = $0; next }
{
  key = $1 " " $2 " " $3
  if (key in seen) next
  seen[key] = 1
  if (!($2 in types)) { types[$2] = 1; order[++n] = $2 }
  if (key in line) { v = line[key]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v) }
  else { v = ($1 == "int[]") ? "{ }" : "0"; missed++ }
  body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
}
END {
  print "package " pkg ";\n\npublic final class R {\n  private R() {}"
  for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n    private " order[i] "() {}\n" body[order[i]] "  }"
  print "}"
  if (missed) print pkg ": " missed " symbols not in the merged resources, set to 0" > "/dev/stderr"
}'

UNPACKED=()
unpack() { # $1 = list file, $2 = where the classes go
  local aar name dir jar
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    # <last groupId segment>.<artifactId>-<version>, e.g. appcompat.appcompat-1.3.1, support.recyclerview-v7-28.0.0
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      if [ -d "$dir/res" ] && [[ "$aar" =~ $SKIP_RES ]]; then
        mv "$dir/res" "$dir/res.skipped"
      elif [ -d "$dir/res" ]; then
        find "$dir/res" -mindepth 1 -maxdepth 1 -type d | { grep -E -- "$DROP_QUALIFIERS" || true; } | xargs -r rm -rf
        # aapt2-era syntax aapt 1 rejects: <id name=".."/>, and a format on a reference to a framework attr
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        # aapt 1 wants an id declared before a file refers to it as @id/ (aapt2 does not): declare them all
        mkdir -p "$dir/res/values"
        { echo '<resources>'
          { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$dir/res" || true; } | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
          echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
      fi
      touch "$dir/.unpacked"
    fi
    # the AAR's classes go straight into the class output dir, which kotlinc, javac and surefire all read
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' \
        'META-INF/services/javax.annotation.processing.Processor' 2>/dev/null || [ $? -eq 11 ]  # 11: nothing to extract
    done
    UNPACKED+=("$dir")
  done
}

# the app's sources that compile, for kotlinc and javac: src/main/java less build-excludes.txt
rm -rf $T/app-src; mkdir -p $T/app-src
(cd src/main/java && find . -type f) | sed 's#^\./##' | grep -vxF -f <(grep -v '^#' build-excludes.txt; echo '#') |
  (cd src/main/java && xargs -r cp --parents -t ../../../$T/app-src)

mkdir -p $T/classes $T/test-classes
unpack $T/test-aars.txt $T/test-classes
UNPACKED=()
unpack $T/aars.txt $T/classes

RES_ARGS=(); ASSET_ARGS=()
[ -d src/main/res ] && RES_ARGS+=(-S src/main/res)
[ -d src/main/assets ] && ASSET_ARGS+=(-A src/main/assets)
for dir in "${UNPACKED[@]}"; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && ASSET_ARGS+=(-A "$dir/assets")
done

# merge all res/ (the first -S wins on duplicate names), write the app's R.java + R.txt and the resource package
GEN=$T/generated-sources/r
rm -rf $GEN $T/r-missing.txt; mkdir -p $GEN
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J $GEN --output-text-symbols $GEN -F $T/resources.ap_

# an R class for every library package (AAR classes.jar files hold none; library code reads its own R)
for dir in "${UNPACKED[@]}"; do
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -f "$dir/R.txt" ]; then
    mkdir -p "$GEN/${pkg//.//}"
    awk -v pkg="$pkg" "$R_AWK" $GEN/R.txt "$dir/R.txt" > "$GEN/${pkg//.//}/R.java" 2>> $T/r-missing.txt
  fi
done
for pkg in ${EXTRA_R_PACKAGES:-}; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package .*;/package $pkg;/" "$GEN/${APP_PKG//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done
if [ -s $T/r-missing.txt ]; then
  echo "android-resources: $(wc -l < $T/r-missing.txt) library R classes name symbols that are not in the merged resources (set to 0), see $T/r-missing.txt"
fi

# compile the R classes here: kotlinc and javac then read them from target/classes, no extra source root
find $GEN -name R.java > $T/r-sources.txt
javac -nowarn -Xlint:-options -encoding UTF-8 --release 8 -d $T/classes @$T/r-sources.txt

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
EOF
