#!/usr/bin/env python3
"""Maven's generate-sources step for this Android app (run by exec-maven-plugin from the project root).

Maven puts no AAR on a class path, and Debian's aapt (API 29) is older than the libraries' resources, so this:
1. unpacks each AAR of the compile class path into target/aar/, its classes.jar (and libs/*.jar) into
   target/classes; test-only AARs go to target/test-classes. Classes that stubs/ replaces are left out;
2. copies each AAR's res/ with the few changes aapt 1 needs (below) and runs aapt over the app's res and them;
3. writes the app's R (aapt -J) and one R per library package, with that library's symbols and the app's values;
4. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
TARGET = 'target'
AAR_DIR = os.path.join(TARGET, 'aar')
GEN = os.path.join(TARGET, 'generated-sources', 'aapt')
APP_PACKAGE = 'lanrilor.soundbooster.louder.speaker.booster'


def class_path(name):
    with open(os.path.join(TARGET, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def stubbed_classes():
    names = set()
    for top, _, files in os.walk('stubs'):
        for f in files:
            if f.endswith(('.java', '.kt')):
                names.add(os.path.relpath(os.path.join(top, f), 'stubs').rsplit('.', 1)[0])
    return names


def unpack_jar(jar, dest, skip):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith('.kotlin_module'):
                z.extract(entry, dest)
            if not entry.endswith('.class') or entry.split('$')[0].rsplit('.', 1)[0] in skip:
                continue
            z.extract(entry, dest)


def unpack_aar(aar, classes, skip):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(AAR_DIR, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    libs = os.path.join(out, 'libs')
    jars = [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    for jar in [os.path.join(out, 'classes.jar')] + jars:
        if os.path.exists(jar):
            unpack_jar(jar, classes, skip)
    return out


ABOVE_29 = re.compile(r'-v(3\d|[4-9]\d)(-|$)')


def fix_res(src, dst):
    """aapt 1 against API 29 rejects parts of newer library resources; each change keeps the names."""
    shutil.rmtree(dst, ignore_errors=True)
    macros, ids, dropped, defined = {}, set(), [], set()
    files = {}
    for folder in sorted(os.listdir(src)):
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, f)
            with open(path, 'rb') as h:
                data = h.read()
            if ABOVE_29.search(folder):
                dropped.append((folder, f, data))
                continue
            files[(folder, f)] = data
    for (folder, f), data in files.items():
        if not f.endswith('.xml'):
            continue
        text = data.decode('utf-8')
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
        ids.update(re.findall(r'@id/([\w.]+)', text))
        if folder.startswith('values'):
            defined.update(re.findall(r'<(\w+) name="([^"]+)"', text))
        else:
            defined.add((folder.split('-')[0], f.rsplit('.', 1)[0]))
    for (folder, f), data in files.items():
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        if f.endswith('.xml'):
            text = data.decode('utf-8')
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr (format="[^"]*" )?(name="android:\w+")( format="[^"]*")?', r'<attr \2', text)
            text = text.replace('<attr name="android:lStar"', '<attr name="android_lStar"')
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            data = text.encode('utf-8')
        with open(os.path.join(dst, folder, f), 'wb') as h:
            h.write(data)
    extra = ['<item type="id" name="%s"/>' % i for i in sorted(ids)]
    if any(b'"android:lStar"' in d for d in files.values()):
        extra.append('<attr name="android_lStar" format="float"/>')
    # Resources that only newer folders held get a plain value, so references to them still link.
    for folder, f, data in dropped:
        if not folder.startswith('values'):
            continue
        for kind, name in re.findall(r'<(color|dimen|bool|integer) name="([^"]+)"', data.decode('utf-8')):
            if (kind, name) not in defined:
                defined.add((kind, name))
                extra.append('<%s name="%s">%s</%s>' % (kind, name, {'color': '#FF808080', 'dimen': '0dp',
                                                                     'bool': 'false', 'integer': '0'}[kind], kind))
    os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
    with open(os.path.join(dst, 'values', 'zz_aapt1.xml'), 'w') as h:
        h.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(extra))


def symbols(path):
    """R.txt lines keyed by (type, name)."""
    table = {}
    if os.path.exists(path):
        with open(path) as f:
            for line in f:
                parts = line.split(' ', 3)
                if len(parts) == 4:
                    table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, names, values):
    types = {}
    for key in sorted(names):
        if key in values:
            types.setdefault(key[0], []).append((key[1],) + values[key])
    body = []
    for kind in sorted(types):
        body.append('  public static final class %s {' % kind)
        for name, jtype, value in types[kind]:
            if jtype == 'int[]':
                value = 'new int[]' + value
            body.append('    public static %s %s = %s;' % (jtype, name, value))
        body.append('  }')
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (package, '\n'.join(body)))


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    skip = stubbed_classes()
    compile_cp = class_path('cp-compile.txt')
    libraries = []
    for entry in compile_cp:
        if entry.endswith('.aar'):
            libraries.append(unpack_aar(entry, classes, skip))
    for entry in class_path('cp-test.txt'):
        if entry.endswith('.aar') and entry not in compile_cp:
            unpack_aar(entry, test_classes, skip)

    res_dirs = ['src/main/res']
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, 'res')):
            fix_res(os.path.join(lib, 'res'), os.path.join(lib, 'res-aapt1'))
            res_dirs.append(os.path.join(lib, 'res-aapt1'))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ['aapt', 'package', '-f', '-m', '--no-crunch', '--auto-add-overlay', '--no-version-vectors',
               '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', TARGET,
               '-F', os.path.join(TARGET, 'resources.ap_')]
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)

    values = symbols(os.path.join(TARGET, 'R.txt'))
    for lib in libraries:
        lib_symbols = symbols(os.path.join(lib, 'R.txt'))
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if lib_symbols and os.path.exists(manifest):
            with open(manifest) as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            if package != APP_PACKAGE:
                write_r(package, lib_symbols, values)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(os.path.join(TARGET, 'resources.ap_')),
            APP_PACKAGE))


if __name__ == '__main__':
    main()
