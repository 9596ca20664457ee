#!/usr/bin/env python3
"""Lays out the Eclipse host under build/eclipse for start.sh.

build/eclipse/jars (the Maven jars, copied by `mvn -f host/pom.xml dependency:copy-dependencies`)
becomes build/eclipse/plugins: the six plain jars get a generated OSGi manifest, and every project
bundle found in a module's target/ folder is added. Then configuration/config.ini lists them all.

Usage: layout.py REPO_ROOT ECLIPSE_DIR
"""
import glob
import os
import shutil
import sys
import zipfile

# the launcher calls the framework (osgi.framework in config.ini) and exits the JVM when the workbench ends
LAUNCHER = "org.eclipse.equinox.launcher"
FRAMEWORK = "org.eclipse.osgi"

# plain jars that need a generated manifest: jar name prefix -> (symbolic name, version, {package: version})
WRAP = {
    "batik-css-": ("org.apache.batik.css", "1.19.0", {}),
    "batik-util-": ("org.apache.batik.util", "1.19.0", {}),
    "batik-constants-": ("org.apache.batik.constants", "1.19.0", {}),
    "batik-i18n-": ("org.apache.batik.i18n", "1.19.0", {}),
    "xmlgraphics-commons-": ("org.apache.xmlgraphics", "2.11.0", {}),
    "xml-apis-ext-": ("org.w3c.css.sac", "1.3.4", {
        "org.w3c.css.sac": "1.3.0", "org.w3c.css.sac.helpers": "1.3.0",
        "org.w3c.dom.svg": "1.1.0", "org.w3c.dom.smil": "1.0.1"}),
}

# start levels in osgi.bundles, by symbolic name
START = {
    "org.apache.felix.scr": "@2:start",
    "org.eclipse.equinox.common": "@2:start",
    "org.eclipse.equinox.event": "@start",
    "org.eclipse.core.runtime": "@start",
    "org.eclipse.equinox.console": "@start",
    "org.apache.felix.gogo.runtime": "@start",
    "org.apache.felix.gogo.command": "@start",
    "org.apache.felix.gogo.shell": "@start",
    "org.glassfish.hk2.osgi-resource-locator": "@start",
}


def manifest_headers(jar):
    """Main section of a jar's manifest as a dict (continuation lines joined), or None."""
    with zipfile.ZipFile(jar) as z:
        try:
            text = z.read("META-INF/MANIFEST.MF").decode("utf-8")
        except KeyError:
            return None
    headers = {}
    last = None
    for line in text.replace("\r\n", "\n").replace("\r", "\n").split("\n"):
        if not line:
            if headers:
                break
            continue
        if line.startswith(" ") and last:
            headers[last] += line[1:]
        elif ":" in line:
            last, value = line.split(":", 1)
            headers[last] = value.strip()
    return headers


def symbolic_name(jar):
    headers = manifest_headers(jar) or {}
    bsn = headers.get("Bundle-SymbolicName")
    return bsn.split(";")[0].strip() if bsn else None


def wrap_line(header):
    """One manifest header as lines of at most 72 bytes (continuations start with a space)."""
    data = header.encode("utf-8")
    lines = [data[:72]]
    data = data[72:]
    while data:
        lines.append(b" " + data[:71])
        data = data[71:]
    return b"\r\n".join(lines) + b"\r\n"


def wrap(src, dest, bsn, version, versions):
    """Copies a plain jar with a generated OSGi manifest, dropping its old manifest and signature files."""
    with zipfile.ZipFile(src) as zin:
        names = [n for n in zin.namelist() if not n.endswith("/")]
        packages = sorted({os.path.dirname(n).replace("/", ".") for n in names
                           if n.endswith(".class") and "/" in n and not n.startswith("META-INF/")})
        exports = ",".join('%s;version="%s"' % (p, versions.get(p, version)) for p in packages)
        headers = [
            "Manifest-Version: 1.0",
            "Bundle-ManifestVersion: 2",
            "Bundle-SymbolicName: " + bsn,
            "Bundle-Version: " + version,
            "Bundle-Name: " + bsn,
            "Export-Package: " + exports,
            "DynamicImport-Package: *",
        ]
        manifest = b"".join(wrap_line(h) for h in headers) + b"\r\n"
        with zipfile.ZipFile(dest, "w", zipfile.ZIP_DEFLATED) as zout:
            zout.writestr("META-INF/MANIFEST.MF", manifest)
            for n in names:
                upper = n.upper()
                if upper == "META-INF/MANIFEST.MF":
                    continue
                if upper.startswith("META-INF/") and upper.endswith((".SF", ".RSA", ".DSA", ".EC")):
                    continue
                zout.writestr(zin.getinfo(n), zin.read(n))


def project_bundles(root):
    """Bundle jars in the modules' target/ folders (modules at the root and under stubs/)."""
    found = []
    for jar in sorted(glob.glob(os.path.join(root, "*", "target", "*.jar"))
                      + glob.glob(os.path.join(root, "stubs", "*", "target", "*.jar"))):
        name = os.path.basename(jar)
        if name.endswith(("-sources.jar", "-tests.jar", "-javadoc.jar")) or name.startswith("original-"):
            continue
        if symbolic_name(jar):
            found.append(jar)
        else:
            print("layout: %s has no Bundle-SymbolicName, left out" % jar, file=sys.stderr)
    return found


def main(root, eclipse):
    jars = os.path.join(eclipse, "jars")
    plugins = os.path.join(eclipse, "plugins")
    config = os.path.join(eclipse, "configuration")
    shutil.rmtree(plugins, ignore_errors=True)
    shutil.rmtree(config, ignore_errors=True)
    os.makedirs(plugins)
    os.makedirs(config)

    for jar in sorted(glob.glob(os.path.join(jars, "*.jar"))):
        name = os.path.basename(jar)
        dest = os.path.join(plugins, name)
        for prefix, (bsn, version, versions) in WRAP.items():
            if name.startswith(prefix):
                wrap(jar, dest, bsn, version, versions)
                break
        else:
            shutil.copy2(jar, dest)

    for jar in project_bundles(root):
        shutil.copy2(jar, os.path.join(plugins, os.path.basename(jar)))
        print("layout: project bundle %s (%s)" % (symbolic_name(jar), os.path.relpath(jar, root)), file=sys.stderr)

    launcher = framework = None
    entries = []
    for jar in sorted(glob.glob(os.path.join(plugins, "*.jar"))):
        bsn = symbolic_name(jar)
        if bsn is None:
            print("layout: %s is no bundle, left out" % jar, file=sys.stderr)
            continue
        if bsn == LAUNCHER:
            launcher = jar
            continue
        if bsn == FRAMEWORK:
            framework = jar
            continue
        entries.append("reference:file:" + os.path.abspath(jar) + START.get(bsn, ""))
    if launcher is None or framework is None:
        sys.exit("layout: no %s or %s jar in %s" % (LAUNCHER, FRAMEWORK, plugins))

    with open(os.path.join(config, "config.ini"), "w") as f:
        f.write("osgi.bundles=" + ",".join(entries) + "\n")
        f.write("osgi.bundles.defaultStartLevel=4\n")
        f.write("eclipse.application=org.eclipse.ui.ide.workbench\n")
        f.write("osgi.clean=true\n")
        f.write("osgi.framework=file:" + os.path.abspath(framework) + "\n")
    # the launcher jar, for start.sh
    print(launcher)


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))
