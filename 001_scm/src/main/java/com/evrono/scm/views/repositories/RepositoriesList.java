/*
 * Holds the process-wide list of repositories shown by the Repositories view. It is loaded once
 * from Repositories.xml in the plugin state location when INSTANCE is created, and the file is
 * rewritten in full after each successful add or remove. Each added repository's session reports
 * login status changes to the list, which passes them on to the listeners registered through
 * addLoginStatusListener. Each add or remove also fires a RepositoryEventProvider change keyed by
 * the list's class.
 */
package com.evrono.scm.views.repositories;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.Repository;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.repository.login.LoginStatusEventSupport;
import com.evrono.scm.repository.login.LoginStatusListener;
import com.evrono.scm.xml.XMLRepositories;
import com.evrono.scm.xml.XMLRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

public class RepositoriesList extends SafeList<IRepository> implements LoginStatusListener {

    private static final long serialVersionUID = 1L;
    private static final String REPOSITORIES_XML = "Repositories.xml";
    private static final Logger LOGGER = LoggerUtils.getLogger(RepositoriesList.class);
    public static final RepositoriesList INSTANCE = new RepositoriesList();
    /**
     * Combined listener returned by LoginStatusEventSupport; it is null before any listener is
     * added, which loginStatusChanged checks.
     */
    private LoginStatusListener loginStatusListeners;
    /**
     * True only while the constructor runs, so the adds made during loading skip saveState and
     * don't rewrite the file being read.
     */
    private boolean loading;

    private RepositoriesList() {
        loading = true;
        try {
            File xmlFile = getXMLFile();
            // A missing file leaves the list empty; the finally block still clears loading.
            if (!xmlFile.exists()) {
                return;
            }
            XMLRepositories xmlRepositories;
            try (FileInputStream inputStream = new FileInputStream(xmlFile)) {
                xmlRepositories = JAXB.unmarshal(inputStream, XMLRepositories.class);
            }
            // Each add during loading fires a change event, once per loaded entry; the XML file
            // is not rewritten while loading.
            for (XMLRepository xmlRepository : xmlRepositories.getRepository()) {
                // Entries without a URI are resolved from host name, port number and service name
                // instead.
                if (xmlRepository.getURI() == null) {
                    add(Repository.getRepository(xmlRepository.getHostName(), xmlRepository.getPortNumber(), xmlRepository
                            .getServiceName()));
                } else {
                    add(Repository.getRepository(xmlRepository.getURI()));
                }
            }
        } catch (Exception ex) {
            // Read or parse failures are logged, not thrown, and repositories added before the
            // failure stay in the list.
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        } finally {
            loading = false;
        }
    }

    /**
     * Writes the URI, HostName, PortNumber and ServiceName properties of every repository,
     * replacing the whole file. Failures are only logged, so after one the list in memory and the
     * file can differ.
     */
    private void saveState() {
        if (loading) {
            return;
        }
        try {
            XMLRepositories xmlRepositories = new XMLRepositories();
            for (IRepository repository : this) {
                XMLRepository xmlRepository = new XMLRepository();
                xmlRepository.setURI(repository.getProperty("URI").toString());
                xmlRepository.setHostName(repository.getProperty("HostName").toString());
                xmlRepository.setPortNumber(repository.getProperty("PortNumber").toInt());
                xmlRepository.setServiceName(repository.getProperty("ServiceName").toString());
                xmlRepositories.getRepository().add(xmlRepository);
            }
            try (FileOutputStream outputStream = new FileOutputStream(getXMLFile())) {
                JAXB.marshal(xmlRepositories, outputStream);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.toString(), ex);
        }
    }

    private File getXMLFile() {
        return SCMPlugin.getInstance().getStateLocation().append(REPOSITORIES_XML).toFile();
    }

    @Override
    public boolean add(IRepository element) {
        // Listener registration, saving and the change event happen only when the inherited add
        // reports the element as added, so a refused add changes nothing else.
        if (super.add(element)) {
            element.getSession().addLoginStatusListener(this);
            saveState();
            RepositoryEventProvider.fireChange(getClass());
            return true;
        }
        return false;
    }

    public boolean remove(IRepository element) {
        // Mirrors add: the session stops reporting to this list, and the file is rewritten without
        // the repository before the change event fires.
        if (super.remove(element)) {
            element.getSession().removeLoginStatusListener(this);
            saveState();
            RepositoryEventProvider.fireChange(getClass());
            return true;
        }
        return false;
    }

    public void addLoginStatusListener(LoginStatusListener listener) {
        loginStatusListeners = LoginStatusEventSupport.add(loginStatusListeners, listener);
    }

    public void removeLoginStatusListener(LoginStatusListener listener) {
        loginStatusListeners = LoginStatusEventSupport.remove(loginStatusListeners, listener);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.login.LoginStatusListener#loginStatusChanged */
    @Override
    public void loginStatusChanged(LoginStatusEvent evt) {
        // Passes each session's event on unchanged to the registered listeners; when none are
        // registered the event is dropped.
        if (loginStatusListeners != null) {
            loginStatusListeners.loginStatusChanged(evt);
        }
    }
}
