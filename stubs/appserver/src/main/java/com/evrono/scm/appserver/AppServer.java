/*
 * Stand-in for the server that the client runtime calls (the server runs its own 4GL code and
 * is not rebuilt). It answers each procedure call from a data folder and journals every call.
 */
package com.evrono.scm.appserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data folder is named by the system property {@value #DATA_PROPERTY}. A call of procedure
 * {@code name} reads {@code <folder>/<name>@<value>.txt} for the first input value, from the last
 * position to the first, that has such a file (an XML value by its root element's name), else
 * {@code <folder>/<name>.txt}; a missing file is no answer. Every call appends
 * one line to {@code <folder>/journal.txt}: the name, then tab-separated {@code N=value} for each
 * input position in order. Tabs, line breaks and backslashes in values are written as \t, \n, \r
 * and \\.
 */
public final class AppServer {

    public static final String DATA_PROPERTY = "appserver.data";
    public static final String JOURNAL = "journal.txt";
    private static final Pattern XML_ROOT = Pattern.compile("\\s*(?:<[?!][^>]*>\\s*)*<(?:[\\w.-]+:)?([\\w.-]+)");

    private AppServer() {
    }

    /**
     * @return the data folder, or null when the property is not set
     */
    public static File getDataFolder() {
        String folder = System.getProperty(DATA_PROPERTY);
        return folder == null || folder.length() == 0 ? null : new File(folder);
    }

    /**
     * Journals the call and answers it.
     *
     * @param name the procedure name as the client runs it, e.g. rtbSessionLogin.p
     * @param inputs text of each input (and input-output) position, in position order
     * @return the answer; {@link Answer#isFound()} is false when the folder holds no file for the
     *         procedure or no folder is set
     */
    public static synchronized Answer call(String name, Map<Integer, String> inputs) throws IOException {
        File folder = getDataFolder();
        if (folder == null) {
            return new Answer(false);
        }
        journal(folder, name, inputs);
        File file = answerFile(folder, name, inputs);
        if (!file.isFile()) {
            return new Answer(false);
        }
        return read(folder, file);
    }

    private static File answerFile(File folder, String name, Map<Integer, String> inputs) {
        List<String> values = new ArrayList<String>(inputs.values());
        for (int i = values.size() - 1; i >= 0; i--) {
            if (values.get(i) != null) {
                Matcher root = XML_ROOT.matcher(values.get(i));
                File file = new File(folder, name + "@" + (root.lookingAt() ? root.group(1) : values.get(i)) + ".txt");
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return new File(folder, name + ".txt");
    }

    private static void journal(File folder, String name, Map<Integer, String> inputs) throws IOException {
        folder.mkdirs();
        StringBuilder line = new StringBuilder(escape(name));
        for (Map.Entry<Integer, String> input : inputs.entrySet()) {
            line.append('\t').append(input.getKey()).append('=').append(escape(input.getValue()));
        }
        line.append('\n');
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, JOURNAL), true),
                StandardCharsets.UTF_8)) {
            writer.write(line.toString());
        }
    }

    static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
            case '\\':
                sb.append("\\\\");
                break;
            case '\t':
                sb.append("\\t");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static Answer read(File folder, File file) throws IOException {
        Answer answer = new Answer(true);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                throw new IOException(file + ":" + (i + 1) + ": no '=' in line");
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1);
            if (key.equals("error")) {
                answer.error = value;
            } else if (key.endsWith(".columns")) {
                answer.table(position(file, i, key, ".columns")).setColumns(value.split(",", -1));
            } else if (key.endsWith(".row")) {
                answer.table(position(file, i, key, ".row")).addRow(value.split("\\|", -1));
            } else if (key.endsWith("@")) {
                String text = new String(Files.readAllBytes(new File(folder, value.trim()).toPath()),
                        StandardCharsets.UTF_8);
                answer.values.put(position(file, i, key, "@"), text);
            } else {
                answer.values.put(position(file, i, key, ""), value);
            }
        }
        return answer;
    }

    private static int position(File file, int index, String key, String suffix) throws IOException {
        try {
            return Integer.parseInt(key.substring(0, key.length() - suffix.length()).trim());
        } catch (NumberFormatException e) {
            throw new IOException(file + ":" + (index + 1) + ": unknown key " + key);
        }
    }
}
