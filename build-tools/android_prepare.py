#!/usr/bin/env python3
"""Build step (generate-sources): makes the Android libraries usable by javac, Robolectric and aapt 1.

- unpacks each AAR's classes.jar and libs/*.jar onto target/classes (test-only AARs onto
  target/test-aar-classes), mapping the old support library's android.support.* names to AndroidX;
- copies each AAR's res folder, rewritten where aapt 1 can't read it, and runs aapt over
  src/main/res plus those folders: the R classes of the app and of every library, and the resource apk
  that Robolectric reads.
Usage: android_prepare.py <basedir> <targetdir> <framework-res.apk>
"""
import glob, io, os, re, shutil, struct, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
aar_dir = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-aar-classes")
res_root = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
LSTAR = 0x01010647

SUPPORT_MAP = [  # old support library name prefix -> AndroidX
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v7/widget/LinearLayoutManager", b"androidx/recyclerview/widget/LinearLayoutManager"),
    (b"android/support/v7/widget/GridLayoutManager", b"androidx/recyclerview/widget/GridLayoutManager"),
    (b"android/support/v7/widget/DefaultItemAnimator", b"androidx/recyclerview/widget/DefaultItemAnimator"),
    (b"android/support/v7/widget/SimpleItemAnimator", b"androidx/recyclerview/widget/SimpleItemAnimator"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
    (b"android/support/v4/view/MotionEventCompat", b"androidx/core/view/MotionEventCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/widget/ScrollerCompat", b"androidx/core/widget/ScrollerCompat"),
    (b"android/support/v4/widget/EdgeEffectCompat", b"androidx/core/widget/EdgeEffectCompat"),
    (b"android/support/v4/view/GestureDetectorCompat", b"androidx/core/view/GestureDetectorCompat"),
    (b"android/support/v4/view/ScaleGestureDetectorCompat", b"androidx/core/view/ScaleGestureDetectorCompat"),
    (b"android/support/v4/widget/DrawerLayout", b"androidx/drawerlayout/widget/DrawerLayout"),
    (b"android/support/v4/graphics/drawable/DrawableCompat", b"androidx/core/graphics/drawable/DrawableCompat"),
    (b"android/support/annotation/", b"androidx/annotation/"),
]
SUPPORT_AARS = ("com.github.lecho.", "io.apptik.", "com.thoughtbot.")


def remap_class(data):
    """Rewrites the UTF-8 entries of a class file's constant pool with SUPPORT_MAP."""
    out = io.BytesIO()
    out.write(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    i, pos = 1, 10
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            for old, new in SUPPORT_MAP:
                s = s.replace(old, new)
            out.write(b"\x01" + struct.pack(">H", len(s)) + s)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 9: 5, 10: 5, 11: 5, 12: 5,
                    17: 5, 18: 5, 15: 4}[tag]
            out.write(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out.write(data[pos:])
    return out.getvalue()


def unpack_jar(jar_bytes, dest, remap):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for e in z.infolist():
            if e.is_dir() or e.filename.startswith("META-INF/"):
                continue
            data = z.read(e)
            if remap and e.filename.endswith(".class"):
                data = remap_class(data)
            path = os.path.join(dest, e.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"\s*<attr\s+name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"\s*<macro\s+name=\"[^\"]+\">.*?</macro>", "", text, flags=re.S)
    for name, value in macros.items():
        text = text.replace("@macro/" + name + "<", value + "<").replace("@macro/" + name + "\"", value + "\"")
    return text


def copy_res(z, name, dest):
    members = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
    if not members:
        return False
    macros = {}
    for e in members:
        if "/values" in e and e.endswith(".xml"):
            for m in re.finditer(r"<macro\s+name=\"([^\"]+)\">(.*?)</macro>", z.read(e).decode("utf-8")):
                macros[m.group(1)] = m.group(2)
    ids = set()
    for e in members:
        folder = e.split("/")[1]
        if re.search(r"-v3[0-9]", folder):
            continue
        data = z.read(e)
        if folder.startswith("values") and e.endswith(".xml"):
            text = rewrite_values(data.decode("utf-8"), macros)
            ids.update(re.findall(r"@id/([A-Za-z0-9_]+)", text))
            data = text.encode("utf-8")
        elif e.endswith(".xml"):
            text = data.decode("utf-8")
            for n, v in macros.items():
                text = text.replace("@macro/" + n + "\"", v + "\"")
            ids.update(re.findall(r"@id/([A-Za-z0-9_]+)", text))
            data = text.encode("utf-8")
        path = os.path.join(dest, e)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    if ids:  # aapt 1 rejects forward references to ids
        os.makedirs(os.path.join(dest, "res", "values"), exist_ok=True)
        with open(os.path.join(dest, "res", "values", "zz_forward_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids))
                    + "</resources>\n")
    return True


def unpack_aars():
    stamp = os.path.join(target, "aars.stamp")
    listing = "\n".join(sorted(os.listdir(aar_dir)))
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return [l.rstrip("\n").split("\t") for l in open(os.path.join(target, "aar-packages.txt"))]
    shutil.rmtree(res_root, ignore_errors=True)
    packages = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = test_classes if name.startswith("androidx.test.") else classes
        with zipfile.ZipFile(aar) as z:
            for e in z.namelist():
                if e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar")):
                    unpack_jar(z.read(e), dest, name.startswith(SUPPORT_AARS))
            if dest == test_classes:
                continue
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8")).group(1)
            has_res = copy_res(z, name, os.path.join(res_root, name))
            packages.append([pkg, os.path.join(res_root, name, "res") if has_res else ""])
    with open(os.path.join(target, "aar-packages.txt"), "w") as f:
        f.write("".join("%s\t%s\n" % tuple(p) for p in packages))
    open(stamp, "w").write(listing)
    return packages


def strip_comments():
    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(path).read()
        open(path, "w").write(re.sub(r"[ \t]*/\*.*?\*/\n?", "", text, flags=re.S))


def put_back_lstar():
    """aapt 1 doesn't know android:lStar (API 31): insert its id into the styleables that declared it."""
    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(path).read()
        m = re.search(r"public static final int\[\] ColorStateListItem = \{([^}]*)\};", text)
        if not m or "ColorStateListItem_android_lStar" in text:
            continue
        ids = [int(v.strip(), 16) for v in m.group(1).split(",") if v.strip()]
        ids.append(LSTAR)
        ids.sort()
        at = ids.index(LSTAR)
        text = text.replace(m.group(0), "public static final int[] ColorStateListItem = { %s };"
                            % ", ".join("0x%08x" % v for v in ids))

        def shift(mm):
            idx = int(mm.group(2))
            return "%s%d;" % (mm.group(1), idx + 1 if idx >= at else idx)
        text = re.sub(r"(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);", shift, text)
        text = text.replace("public static final int ColorStateListItem_alpha",
                            "public static final int ColorStateListItem_android_lStar = %d;\n"
                            "        public static final int ColorStateListItem_alpha" % at, 1)
        open(path, "w").write(text)


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    packages = unpack_aars()
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", framework,
           "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    app_res = os.path.join(base, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for pkg, res in packages:
        if res:
            cmd += ["-S", res]
    extra = sorted({p for p, _ in packages})
    cmd += ["--extra-packages", ":".join(extra)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    strip_comments()
    put_back_lstar()


main()
