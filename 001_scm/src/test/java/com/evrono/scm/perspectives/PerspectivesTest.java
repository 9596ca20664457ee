/*
 * Reads plugin.xml from the working directory as plain text and pulls ids and class names out of
 * it with regular expressions instead of an XML parser. The patterns therefore depend on the
 * attribute order and quoting in that file. The declared view ids are checked against the ids of
 * the SCM menu's show-view actions. They are also checked against the views the perspective
 * factories lay out, which are recorded through dynamic proxies of the page and folder layouts.
 */
package com.evrono.scm.perspectives;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.junit.Test;

/**
 * The SCM perspectives and the SCM menu's Show actions open views the plug-in declares.
 */
public class PerspectivesTest {

    private static final String PLUGIN_XML = "plugin.xml";

    /**
     * Collects the first capture group of each match, so every pattern passed here must hold a
     * group.
     */
    private static List<String> find(String text, String regex) {
        List<String> found = new ArrayList<String>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found;
    }

    private static String pluginXml() throws Exception {
        return new String(Files.readAllBytes(Paths.get(PLUGIN_XML)), StandardCharsets.UTF_8);
    }

    @Test
    public void scmMenuShowsDeclaredViews() throws Exception {
        String pluginXml = pluginXml();
        // The view id is taken from after the colon that follows the action class name, the
        // executable-extension form of passing initialization data.
        List<String> shown = find(pluginXml, "class=\"com.evrono.scm.actions.showview.ShowViewAction:([^\"]+)\"");

        assertTrue(shown.size() == 5);
        assertTrue(shown.toString(), find(pluginXml, "<view id=\"([^\"]+)\"").containsAll(shown));
    }

    @Test
    public void perspectivesLayOutDeclaredViews() throws Exception {
        String pluginXml = pluginXml();
        List<String> views = find(pluginXml, "<view id=\"([^\"]+)\"");
        List<String> laidOut = new ArrayList<String>();
        Object[] folder = new Object[1];
        // Calls whose name starts with create return the shared folder proxy, so views placed in
        // folders are recorded too. Add calls record their first argument as a view id. Every
        // other call returns null.
        IPageLayout layout = (IPageLayout) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IPageLayout.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("create")) {
                        return folder[0];
                    }
                    if (method.getName().matches("add(View|Placeholder|StandaloneView)")) {
                        laidOut.add((String) args[0]);
                    }
                    return null;
                });
        // Every folder call records its first argument as a view id, which holds only while
        // factories call nothing but add methods on folders.
        folder[0] = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IFolderLayout.class}, (proxy, method, args) -> {
            laidOut.add((String) args[0]);
            return null;
        });

        // Matches only perspective elements whose id, name and class attributes appear in that
        // order.
        List<String> perspectives = find(pluginXml, "<perspective id=\"[^\"]+\" name=\"[^\"]+\" class=\"([^\"]+)\"");
        for (String perspective : perspectives) {
            ((IPerspectiveFactory) Class.forName(perspective).getDeclaredConstructor().newInstance()).createInitialLayout(layout);
        }

        assertTrue(perspectives.size() == 3 && laidOut.size() > 10);
        for (String view : laidOut) {
            // Views outside the com.evrono namespace, such as platform views, are not looked up in
            // plugin.xml.
            assertTrue(view, !view.startsWith("com.evrono") || views.contains(view));
        }
    }
}
