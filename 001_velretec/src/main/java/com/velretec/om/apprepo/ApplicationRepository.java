/*
 * Manages applications fetched from a remote repository and installed under the local applications
 * directory, using only static methods and no shared mutable state. Remote calls go through
 * postForFile, which POSTs form parameters to the active repository address from getRepositoryUrl
 * and saves the response to a temp file. Preview headers, icons, category lists and search results
 * are then read back from those files. Application XML is parsed at two depths:
 * parseApplicationInfo reads only the info block for listings, while parseApplicationFile also
 * builds variables, io groups and source. When its is set, downloadApplication writes app.xml,
 * preview.xml, icon.png and category.txt into a per-application folder, which
 * getInstalledApplications, getInstalledApplication and deleteApplication later read or remove by
 * folder name.
 */
package com.velretec.om.apprepo;

import com.velretec.Messages;
import com.velretec.om.application.TypeRequirement;
import com.velretec.om.application.VariableDescriptor;
import com.velretec.om.param.descriptor.ApplicationDescriptor;
import com.velretec.om.application.ApplicationDescriptorImpl;
import com.velretec.om.application.ApplicationInterface;
import com.velretec.om.dialogs.customs.MessageBox2;
import com.velretec.om.model.ParamTypeDescriptor;
import com.velretec.om.model.types.ParamTypes;
import com.velretec.om.model.types.RestrictionTypes;
import com.velretec.om.AppPaths;
import com.velretec.om.utils.files.ProjectFiles;
import com.velretec.om.utils.files.WorkbenchHelper;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredElementImpl;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ApplicationRepository {

    /**
     * Stands in for an empty application name in log messages, and is the base of the temp file
     * name app.xml, which is also the name the file keeps when installed.
     */
    private static final String DEFAULT_APP_NAME = "app";

    /**
     * Element name for one variable inside a variables element; other child elements there are
     * skipped.
     */
    private static final String VARIABLE_TAG = "variable";

    /**
     * Attribute names read from variable, iogroup and io elements; several are passed to setters
     * with different names, see parseVariables and parseIoGroup.
     */
    private static final String EVENT_NAME_KEY = "eventName";

    private static final String FUNCTION_KEY = "function";

    private static final String MIN_VERSION_KEY = "minVersion";

    private static final String TYPE_KEY = "type";

    private static final String NAME_KEY = "name";

    private static final String MAX_KEY = "max";

    private static final String MIN_KEY = "min";

    private static final String LABEL_KEY = "label";

    private static final String IS_ARRAY_KEY = "isArray";

    private static final String MAX_COUNT_KEY = "maxCount";

    /**
     * Flag value sent with header, icon and category requests to ask the repository for that part
     * of an application.
     */
    private static final String TRUE_VALUE = "1";

    /** Encoding used in post requests. */
    private static final String ENCODING = "UTF-8";

    /**
     * Request parameter names; ID_KEY carries the application ID, and CATEGORY_KEY either names a
     * category (listing its applications) or, with TRUE_VALUE, asks for one application's
     * category.
     */
    private static final String CATEGORY_KEY = "category";

    private static final String HEADER_KEY = "header";

    private static final String ICON_KEY = "icon";

    private static final String ID_KEY = "id";

    /**
     * Child element names inside the info element, looked up in the map built by
     * nodeChildrenToMap.
     */
    private static final String ID_TAG = "id";

    private static final String NAME_TAG = "name";

    private static final String AUTHOR_TAG = "author";

    private static final String VERSION_TAG = "version";

    private static final String DESCRIPTION_TAG = "description";

    /**
     * Comma separated list that is split into the supported CLU types; if the element is missing,
     * the split throws and the whole parse returns null.
     */
    private static final String CLU_TYPES_TAG = "cluTypes";

    /**
     * Must parse as a long, otherwise the whole info parse fails and returns null.
     */
    private static final String MIN_CLU_VERSION_TAG = "minCluVersion";

    /**
     * Top-level element names under the document root; parseApplicationFile dispatches on all
     * four, parseApplicationInfo only on info.
     */
    private static final String INFO_TAG = "info";

    private static final String SOURCE_TAG = "source";

    private static final String IOGROUP_TAG = "iogroup";

    private static final String VARIABLES_TAG = "variables";

    /**
     * Shared logger; most failures below are logged and turned into null or empty results rather
     * than thrown.
     */
    private static Logger LOG = Logger.getLogger(ApplicationRepository.class);

    /**
     * Loads the info of the applications installed in the local applications
     * directory.
     * 
     * @return list of installed applications info
     */
    public static List<ApplicationDescriptorImpl> getInstalledApplications() {

        // Filled as each parsed descriptor is found; on an exception the entries collected so far
        // are still returned.
        List<ApplicationDescriptorImpl> apps = new LinkedList<ApplicationDescriptorImpl>();
        try {
            // for each folder with name as application ID load file with app
            // info
            File apppath = getApplicationsDirectory().toFile();
            // If the applications directory is missing, list() returns null, the loop throws and
            // the catch leaves the list empty.
            for (String filename : apppath.list()) {
                String fappdir = apppath + File.separator + filename;
                File fapp = new File(fappdir);
                if (fapp.isDirectory()) {
                    if (".".equals(filename) || "..".equals(filename)) {
                        continue;
                    }

                    // A folder holding several .xml files yields one entry per file that parses.
                    for (String xmlFile : new File(fappdir).list()) {
                        // preview.xml holds the header saved by downloadApplication; skipping it
                        // keeps it from being listed as a second entry next to app.xml.
                        if (xmlFile.equals("preview.xml")) {
                            continue;
                        }
                        if (xmlFile.endsWith(".xml")) {
                            ApplicationDescriptorImpl appinfo =
                                parseApplicationInfo(fappdir + File.separator
                                    + xmlFile);
                            if (appinfo != null) {
                                // The folder name becomes the tag, which getInstalledApplication
                                // and deleteApplication later match against folder names.
                                appinfo.setTag(filename);
                                File mcategory =
                                    new File(fappdir + File.separator
                                        + "category.txt");
                                // category.txt is optional; without it no category is set here.
                                if (mcategory.exists()) {
                                    appinfo.setCategory(FileUtils
                                        .readFileToString(mcategory));

                                }
                                // A missing or unreadable icon.png makes loadIcon show an error
                                // dialog and return null, and the entry is still added with a null
                                // icon.
                                appinfo.setIcon(loadIcon(fappdir + File.separator
                                    + "icon.png"));
                                apps.add(appinfo);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            LOG.error("Error while downloading application from disk: ", e);
        }
        return apps;
    }

    /**
     * Loads the installed application described by the given info.
     * 
     * @param appInfo
     * @return the installed application, or null if it was not found
     */
    public static ApplicationDescriptor getInstalledApplication(ApplicationDescriptorImpl appInfo) {
        try {
            // for each folder with name as application ID load file with app
            // info
            File apppath = getApplicationsDirectory().toFile();
            // Walks the same folders as getInstalledApplications, but only the one named after
            // appInfo's tag is opened.
            for (String filename : apppath.list()) {
                String fappdir = apppath + File.separator + filename;
                File fapp = new File(fappdir);
                if (fapp.isDirectory()) {
                    if (".".equals(filename) || "..".equals(filename)) {
                        continue;
                    }

                    // search id in applications
                    if (!filename.equals(appInfo.getTag())) {
                        continue;
                    }

                    // Returns the first .xml file other than preview.xml that fully parses; files
                    // that fail to parse are passed over.
                    for (String xmlFile : new File(fappdir).list()) {
                        if (xmlFile.equals("preview.xml")) {
                            continue;
                        }
                        if (xmlFile.endsWith(".xml")) {
                            ApplicationDescriptor appinfo =
                                parseApplicationFile(fappdir + File.separator
                                    + xmlFile);
                            if (appinfo != null) {
                                return appinfo;
                            }
                        }
                    }
                }
            }

            // Reached when no folder matches the tag or none of its files parses.
            return null;

        } catch (Exception e) {
            LOG.error("Error while downloading application from disk: ", e);
        }
        return null;
    }

    /**
     * @return path of the local applications directory
     */
    private static IPath getApplicationsDirectory() {
        // Resolves applications under AppPaths.getBasePath() on each call; downloadApplication and
        // deleteApplication build the same path inline.
        return AppPaths.getBasePath().append("applications");
    }

    /**
     * @param dir
     * @return true if the given directory lies inside the local applications
     *         directory
     * @throws IOException
     */
    private static boolean isInsideApplicationsDirectory(File dir)
        throws IOException {
        // The trailing separator keeps a sibling such as applications2 from matching and makes the
        // applications directory itself fail the check, so only paths strictly below it pass.
        String base =
            getApplicationsDirectory().toFile().getCanonicalPath()
                + File.separator;
        // Canonical paths resolve .. and symbolic links first, so with base /b/applications/ a key
        // of ../x resolves to /b/x and is rejected.
        return dir.getCanonicalPath().startsWith(base);
    }

    /**
     * @param name
     * @return true if the given name is a single file name without path parts
     */
    private static boolean isSingleFileName(String name) {
        // Rejects null, empty, . and .., and any name holding a forward or back slash; for example
        // abc passes while ../abc and a\b fail.
        return name != null && !name.isEmpty() && !".".equals(name)
            && !"..".equals(name) && name.indexOf('/') < 0
            && name.indexOf('\\') < 0;
    }

    /**
     * Proceed download file from web server via provide URL
     * 
     * @param url
     *            source URL to file
     * @param outputFileName
     *            output file name
     * @return null if download is inproper, else return download file
     */
    private static File downloadFile(String url, String outputFileName) {
        // Declared outside the try so the finally block can close whichever streams were actually
        // opened.
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        BufferedOutputStream bout = null;

        try {

            // set the download page
            URL downloadPage = new URL(url);

            // read the bytes sent from the download page
            in = new BufferedInputStream(downloadPage.openStream());

            // Created before any bytes arrive; on a later read error the partial file stays on
            // disk but null is returned.
            File output = ProjectFiles.createTempFile(outputFileName);
            // create the new local file
            fout = new FileOutputStream(output);
            final int BUFFER_SIZE = 1024;

            bout = new BufferedOutputStream(fout, BUFFER_SIZE);

            byte data[] = new byte[BUFFER_SIZE];
            int count;

            // write the bytes to the file
            while ((count = in.read(data, 0, BUFFER_SIZE)) >= 0) {
                bout.write(data, 0, count);
            }

            // The finally block still runs before the caller receives the file, so buffered bytes
            // are flushed by bout.close() first.
            return output;
        } catch (IOException e) {
            LOG.error("Error while downloading file for application from server",
                e);
        } finally {
            // close the file
            try {
                // Closed in reverse order of opening, each in its own try so one failure does not
                // skip the others.
                if (bout != null) {
                    bout.close();
                }
            } catch (IOException e) {
                LOG.warn("Error while closing BufferedOutputStream after download file for application from server",
                    e);
            }
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                LOG.warn("Error while closing FileOutputStream after download file for application from server",
                    e);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LOG.warn("Error while closing BufferedOutputStream after download file for application from server",
                    e);
            }
        }
        return null;
    }

    /**
     * Reads the whole content of the given URL.
     * 
     * @param urlString
     * @return content of the URL
     * @throws IOException
     */
    private static String readUrl(String urlString) throws IOException {
        URL url = new URL(urlString);
        URLConnection urlConnection = url.openConnection();
        // Only the connect phase is limited, to 20000 ms.
        urlConnection.setConnectTimeout(20000);
        InputStream in = urlConnection.getInputStream();
        StringBuilder sb = new StringBuilder();
        int c = 0;
        // Reads one byte at a time and casts each to a char, so every byte becomes exactly one
        // character; for example byte 0xC3 becomes U+00C3 and multi-byte UTF-8 sequences stay
        // split.
        while ((c = in.read()) != -1) {
            sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * Make a POST request with one param and return file contain server response
     * 
     * @param urlString
     *            URL
     * @param paramKey
     *            key of param
     * @param paramValue
     *            value of param
     * @param outputFileName
     *            name of output file
     * @return null if download failed, else return download file
     */
    private static File downloadWithParam(String urlString, String paramKey,
        String paramValue, String outputFileName) {

        // Wraps the single key/value pair in a map so postForFile can build the form body, e.g.
        // get=categories.
        Map<String, String> params = new HashMap<String, String>();
        params.put(paramKey, paramValue);

        return postForFile(urlString, params, outputFileName);
    }

    /**
     * Fetches the preview header and icon of one remote application and returns a descriptor for
     * listings. It returns null if the ID is not a plain file name, the header request fails or
     * the header does not parse. The ID is checked first because it becomes part of the temp file
     * names below.
     */
    private static ApplicationDescriptorImpl downloadPreviewApplication(String id,
        String category, String repositoryUrl) {
        if (!isSingleFileName(id)) {
            LOG.error("On server " + repositoryUrl + " is invalid application ID: "
                + id);
            return null;
        }

        // download header file

        Map<String, String> params = new HashMap<String, String>();

        // Header request: the application ID plus header=1.
        params.put(ID_KEY, id);
        params.put(HEADER_KEY, TRUE_VALUE);

        // The CRC32 of the repository address is appended to the temp file names, so the same ID
        // from two repositories gets different files; e.g. ID lamp with a checksum value of 123
        // gives lamp123.xml and lamp123.png.
        byte[] bytes = repositoryUrl.getBytes();
        Checksum checksum = new CRC32();
        checksum.update(bytes, 0, bytes.length);
        String outputFileName = id + checksum.getValue() + ".xml";
        File headerFile =
            postForFile(repositoryUrl, params, outputFileName);

        if (headerFile == null) {
            return null;
        }

        // get from it ApplicationDescriptorImpl
        ApplicationDescriptorImpl appInfo =
            parseApplicationInfo(headerFile.getPath());

        if (appInfo == null) {
            LOG.error("On server " + repositoryUrl + " is invalid file of preview application about ID: "
                + id);
            return null;
        }

        // content carries the repository address; downloadApplication later posts to it, so the
        // full application comes from the same repository as its preview.
        appInfo.setCategory(category);
        appInfo.setContent(repositoryUrl);
        // The tag keeps the repository ID, which downloadApplication sends back as the id
        // parameter.
        appInfo.setTag(id);

        // download preview icon file
        params.clear();
        params.put(ID_KEY, id);
        params.put(ICON_KEY, TRUE_VALUE);

        File iconFile =
            postForFile(repositoryUrl, params, id + checksum.getValue()
                + ".png");

        // A failed icon request is not treated as an error; the descriptor is returned without an
        // icon.
        if (iconFile != null) {
            appInfo.setIcon(loadIcon((iconFile
                .getPath())));
        }

        return appInfo;
    }

    /**
     * Starts downloading applications of this category from the repository
     * category parameter denotes the category of the application to be loaded
     */
    public static List<ApplicationDescriptorImpl> loadCategoryApplications(String category) {
        boolean error = false;

        List<ApplicationDescriptorImpl> results = null;

        // Read once and passed to every preview download in the loop, so all previews come from
        // this one address.
        String repositoryUrl = getRepositoryUrl();

        // null means the ID list itself could not be downloaded and is passed on as null; an empty
        // list gives an empty result.
        List<String> appIds = loadCategoryApplicationIds(category);
        if (appIds == null) {
            return null;
        }

        if (results == null) {
            results = new LinkedList<ApplicationDescriptorImpl>();
        }

        // One header request and one icon request per ID; IDs whose preview fails are left out
        // rather than failing the whole category.
        for (String appId : appIds) {
            appId = appId.trim();
            if (appId.isEmpty()) {
                continue;
            }

            ApplicationDescriptorImpl appInfo =
                downloadPreviewApplication(appId, category, repositoryUrl);
            if (appInfo != null) {
                results.add(appInfo);
            }
        }

        if (error && results.isEmpty()) {
            return null;
        }
        else {
            return results;
        }
    }

    /**
     * Reads the file with the platform default encoding and returns its lines trimmed, dropping
     * blank ones; e.g. lines " a ", "" and "b" give [a, b]. Read errors are thrown to the caller.
     */
    private static List<String> readTrimmedLines(File categoryAppsFile)
        throws IOException {
        @SuppressWarnings("unchecked")
        List<String> lines = FileUtils.readLines(categoryAppsFile);

        List<String> results = new LinkedList<String>();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            results.add(line);
        }

        return results;
    }

    /**
     * Searches the repository for applications matching the given request
     * parameters.
     * 
     * @param requestParameters
     *            search parameters sent to the repository
     */
    public static List<ApplicationDescriptorImpl> searchApplications(
        Map<String, String> requestParameters) {
        List<ApplicationDescriptorImpl> appsInfo = new LinkedList<ApplicationDescriptorImpl>();
        String repositoryUrl = getRepositoryUrl();

        // requestParameters are sent unchanged as the form body; the response is expected to list
        // one application ID per line.
        File file = postForFile(repositoryUrl, requestParameters, "searchResult.txt");

        if (file == null) {
            return null;
        }

        // Starts empty, so a read error below yields an empty result instead of null.
        List<String> appsIds = new LinkedList<String>();
        try {
            appsIds = readTrimmedLines(file);

        } catch (IOException e) {
            LOG.error("Error while loading the results page ID of the file downloaded from the server: ",
                e);
        }

        for (String appId : appsIds) {
            appId = appId.trim();
            if (appId.isEmpty()) {
                continue;
            }

            // Each hit costs a category request plus the header and icon requests of
            // downloadPreviewApplication. The IDs are already held in memory, so loadCategoryName
            // writing to a temp file of the same name does not disturb this loop.
            String category = loadCategoryName(appId);
            if (category == null) {
                // A failed category lookup still lets the preview be listed, under an empty
                // category.
                category = "";
            }

            ApplicationDescriptorImpl appInfo =
                downloadPreviewApplication(appId, category, repositoryUrl);
            if (appInfo != null) {
                appsInfo.add(appInfo);
            }
        }
        return appsInfo;
    }

    /**
     * Asks the repository for one application's category (id plus category=1). It returns the
     * first response line, an empty string for an empty response, or null when the request or the
     * read fails.
     */
    private static String loadCategoryName(String id) {
        Map<String, String> params = new HashMap<String, String>();

        params.put(ID_KEY, id);
        params.put(CATEGORY_KEY, TRUE_VALUE);

        File file = postForFile(getRepositoryUrl(), params, "searchResult.txt");

        if (file == null) {
            return null;
        }

        try {
            @SuppressWarnings("unchecked")
            List<String> lines = FileUtils.readLines(file);
            Iterator<String> liIterator = lines.iterator();
            if (liIterator.hasNext()) {
                // Only the first line is used, and it is not trimmed.
                return liIterator.next();
            }
            else {
                return "";
            }
        } catch (IOException e) {
            LOG.error("Error while loading category name from file, who was downloaded from server: ",
                e);
        }
        return null;
    }

    /**
     * Parses a full application file.
     * 
     * @param path
     * @return parsed application, or null on error
     */
    private static ApplicationDescriptor parseApplicationFile(String path) {
        File appInfoFile = null;
        DocumentBuilderFactory builderFactory;
        DocumentBuilder docBuilder;
        Document doc;
        Element elem;
        NodeList list;

        try {
            appInfoFile = new File(path);
            // Checked first so a missing file is logged with its path instead of surfacing as a
            // parser exception.
            if (!appInfoFile.exists()) {
                LOG.error("Not found file: " + appInfoFile.getPath());
                return null;
            }

            // Filled in as matching elements are found; elements with other names are ignored.
            ApplicationDescriptor resultApp = new ApplicationDescriptor();

            // parse file
            builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities of downloaded files
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Also stops the parser from fetching an external DTD named in a DOCTYPE.
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            docBuilder = builderFactory.newDocumentBuilder();
            doc = docBuilder.parse(appInfoFile);
            // Merges adjacent text nodes so each element's first child holds its whole text, which
            // nodeChildrenToMap relies on.
            doc.getDocumentElement().normalize();

            list = doc.getDocumentElement().getChildNodes();
            // Only direct children of the root are examined; text and comment nodes between them
            // are skipped.
            for (int i = 0; i < list.getLength(); i++) {
                if (list.item(i) instanceof Element == false) {
                    continue;
                }
                elem = (Element) list.item(i);
                String tagName = elem.getTagName();

                if (INFO_TAG.equals(tagName)) {
                    // The element is passed as its own NodeList of children, and nodeChildrenToMap
                    // maps each child tag to its text.
                    Map<String, String> infoVals =
                        nodeChildrenToMap((NodeList) list.item(i));

                    // Missing children give null values; a missing cluTypes or minCluVersion
                    // throws inside split or parseLong, and the whole parse returns null.
                    resultApp.setId(infoVals.get(ID_TAG));
                    resultApp.setName(infoVals.get(NAME_TAG));
                    resultApp.setAuthor(infoVals.get(AUTHOR_TAG));
                    resultApp.setVersion(infoVals.get(VERSION_TAG));
                    resultApp.setDescription(infoVals.get(DESCRIPTION_TAG));

                    String versionsStr = infoVals.get(CLU_TYPES_TAG);
                    // e.g. "A,B" gives [A, B]; spaces around the commas are kept.
                    resultApp.setSupportedCluTypes(Arrays.asList(versionsStr
                        .split(",")));

                    String minCluVStr = infoVals.get(MIN_CLU_VERSION_TAG);
                    resultApp.setMinCluVersion(Long.parseLong(minCluVStr));
                }
                else if (VARIABLES_TAG.equals(tagName)) {
                    List<VariableDescriptor> vars =
                        parseVariables((NodeList) list.item(i));

                    // setVariables replaces any earlier list, so with several variables elements
                    // the last one wins, while every iogroup below is added.
                    resultApp.getAppInterface().setVariables(vars);
                }
                else if (IOGROUP_TAG.equals(tagName)) {
                    ApplicationInterface iogroup =
                        parseIoGroup((NodeList) list.item(i));

                    resultApp.getAppInterface().addIoGroup(iogroup);
                }
                else if (SOURCE_TAG.equals(tagName)) {
                    // parse application source

                    resultApp.setSource(elem.getTextContent());
                }
            }

            return resultApp;
        } catch (Exception e) {
            LOG.error("Error while proccessing application file", e);
        }

        return null;
    }

    /**
     * Downloads application.
     * 
     * @param info
     *            downloadApplication application info
     * @param its
     *            true for add installed application into local directory false
     *            for only download application to temporary directory
     * @return downloaded application
     */
    public static ApplicationDescriptor downloadApplication(ApplicationDescriptorImpl info,
        boolean its) throws IOException {
        // The name is only used in log messages below, falling back to app when empty.
        String appName = info.getName();
        if (appName.isEmpty()) {
            appName = DEFAULT_APP_NAME;
        }

        // Posts id=tag to the repository address that downloadPreviewApplication stored in
        // content; the response is saved as app.xml, the name it also keeps when installed.
        File mfile =
            downloadWithParam(info.getContent(), ID_KEY, info.getTag(),
                DEFAULT_APP_NAME + ".xml");

        // Only a failed download throws; a file that does not parse gives a null app, which is
        // still returned and, when its is set, still installed.
        if (mfile == null) {
            throw new IOException("Can't download application from server");
        }

        ApplicationDescriptor app = parseApplicationFile(mfile.getPath());

        if (its) {
            // copy add application to folder.
            IPath folder =
                AppPaths.getBasePath().append("applications")
                    .append(info.computeKey());
            File fldrFile = folder.toFile();
            // Checked before creating anything, so a key that resolves outside the applications
            // directory leaves the disk untouched.
            if (!isInsideApplicationsDirectory(fldrFile)) {
                throw new IOException("Invalid application directory: "
                    + info.computeKey());
            }
            // The result of mkdir is ignored; an existing folder is reused and its files are
            // overwritten by the copies below.
            fldrFile.mkdir();

            // true keeps the source file's last-modified date on the copy.
            FileUtils.copyFileToDirectory(mfile, fldrFile, true);

            // download preview header file
            Map<String, String> params = new HashMap<String, String>();

            params.put(ID_KEY, info.getTag());
            params.put(HEADER_KEY, TRUE_VALUE);

            // Saved as preview.xml, which getInstalledApplications skips, so it is not listed as a
            // second entry next to app.xml.
            File headerFile =
                postForFile(info.getContent(), params, "preview.xml");

            // A missing preview or icon is logged but does not stop the installation.
            if (headerFile == null) {
                LOG.error("Can't download preview for application " + appName);
            }
            else {
                // copy add application to folder.
                FileUtils.copyFileToDirectory(headerFile, fldrFile,
                    true);
            }

            // download preview icon file
            params.clear();
            params.put(ID_KEY, info.getTag());
            params.put(ICON_KEY, TRUE_VALUE);

            File iconFile =
                postForFile(info.getContent(), params, "icon.png");

            if (iconFile == null) {
                LOG.error("Can't download icon for application " + appName);
            }
            else {
                // copy add application to folder.
                FileUtils.copyFileToDirectory(iconFile, fldrFile,
                    true);
            }

            // The category is stored as plain text for getInstalledApplications to read back.
            FileUtils.writeStringToFile(
                folder.append("category.txt").toFile(),
                info.getCategory());
        }

        return app;
    }

    /**
     * Return list of categories
     */
    public static List<String> downloadCategories() {
        List<String> result = new LinkedList<String>();

        // Sends get=categories and expects one category name per line.
        File file =
            downloadWithParam(getRepositoryUrl(), "get", "categories",
                "categories.txt");

        // null signals a failed request, while a read error leaves an empty list, so callers can
        // tell the two apart.
        if (file == null) {
            return null;
        }

        try {

            result = readTrimmedLines(file);

        } catch (IOException e) {
            LOG.error("Error while loading category name from file, who was downloaded from server: "
                + e);
        }

        return result;
    }

    /**
     * Performs POST request with provided map of parameters with values,
     * response write to file and return it.
     * 
     * @param destinationUrl
     *            destination url
     * @param requestParameters
     *            map of parameters
     * @param outputFileName
     *            name of output file.
     * @return output file, if request failed return null
     */
    private static File postForFile(String destinationUrl,
        Map<String, String> requestParameters, String outputFileName) {

        File file = null;

        URL url;
        URLConnection urlConn;
        OutputStreamWriter output = null;
        InputStream input = null;
        try {
            // Each pair is URL-encoded in UTF-8 and prefixed with &, giving e.g.
            // &id=lamp&header=1; the pair order follows the map's iteration order.
            String content = "";

            Iterator<Map.Entry<String, String>> parameters_iterator =
                requestParameters.entrySet().iterator();
            Map.Entry<String, String> parameter;

            while (parameters_iterator.hasNext()) {
                parameter = parameters_iterator.next();
                content +=
                    "&" + URLEncoder.encode(parameter.getKey(), ENCODING)
                        + "=" + URLEncoder.encode(parameter.getValue(), ENCODING);
            }
            url = new URL(destinationUrl);

            // Created before connecting; when the request fails, the method returns null and the
            // file is not handed out.
            file = ProjectFiles.createTempFile(outputFileName);

            urlConn = url.openConnection();
            // For an HTTP connection, setDoOutput makes the request a POST carrying the body
            // written below.
            urlConn.setDoOutput(true);

            output = new OutputStreamWriter(urlConn.getOutputStream());
            output.write(content);
            // The body must be flushed before getInputStream, which sends the request and waits
            // for the response.
            output.flush();

            input = urlConn.getInputStream();
            // Names ending in png are decoded and re-encoded as PNG; if ImageIO cannot decode the
            // response, nothing is written and the file is returned as created.
            if (outputFileName.endsWith("png")) {
                BufferedImage image =
                    ImageIO.read(input);
                if (image != null) {
                    ImageIO.write(image, "png", file);
                }
            }
            else {
                // Text responses are read and written as lines in the platform default encoding,
                // so line endings become the platform separator.
                @SuppressWarnings("unchecked")
                List<String> fileData =
                    IOUtils.readLines(input);

                FileUtils.writeLines(file, fileData);
            }

            output.close();
        } catch (IOException e) {
            // Any I/O failure, including the exception getInputStream throws for HTTP error
            // statuses, makes the method return null.
            e.printStackTrace();
            file = null;
        } finally {
            // Closing again after the explicit close does no harm; closeQuietly ignores null
            // streams and errors.
            IOUtils.closeQuietly(output);
            IOUtils.closeQuietly(input);
        }

        return file;
    }

    /**
     * Downloads the IDs of the applications in the given category.
     * 
     * @param category
     * @return list of application IDs, or null if the download failed
     */
    private static List<String> loadCategoryApplicationIds(String category) {
        String repoURL = getRepositoryUrl();

        // Downloading a list of applications in this category

        List<String> appIdsResult = new LinkedList<String>();
        // Posts category=<name>; the response lists one application ID per line.
        File categoryAppsFile =
            downloadWithParam(repoURL, CATEGORY_KEY, category, "apps.txt");

        // null tells loadCategoryApplications that the request failed, as distinct from an empty
        // category.
        if (categoryAppsFile == null) {
            return null;
        }

        try {
            // Read a list of applications
            @SuppressWarnings("unchecked")
            List<String> list = FileUtils.readLines(categoryAppsFile);

            // Blank lines are dropped and each ID is trimmed; a read error leaves the list empty,
            // since readLines fails before the loop runs.
            for (String row : list) {
                row = row.trim();
                if (row.isEmpty()) {
                    continue;
                }

                appIdsResult.add(row.trim());
            }

        } catch (IOException e) {
            LOG.error("Error while loading category name from file, who was downloaded from server: ",
                e);
        }

        return appIdsResult;
    }

    /**
     * Uninstalls application.
     * 
     * @param appInfo
     *            removing application
     * @throws Exception
     */
    public static void deleteApplication(ApplicationDescriptorImpl appInfo)
        throws Exception {
        // Built from the tag, which for installed entries is the folder name.
        File appDir =
            AppPaths.getBasePath().append("applications")
                .append(appInfo.getTag()).toFile();
        // Stops tags such as ../other that would resolve outside the applications directory before
        // anything is deleted.
        if (!isInsideApplicationsDirectory(appDir)) {
            throw new IOException("Invalid application directory: "
                + appInfo.getTag());
        }
        // Removes the folder and all its contents recursively; a folder that does not exist is
        // left as is without error.
        FileUtils.deleteDirectory(appDir);
    }

    /**
     * Parses the info part of an application file.
     * 
     * @param path
     * @return parsed application info, or null on error
     */
    private static ApplicationDescriptorImpl parseApplicationInfo(String path) {
        File appInfoFile = null;
        DocumentBuilderFactory builderFactory;
        DocumentBuilder docBuilder;
        Document doc;
        Element elem;
        NodeList list;

        try {
            appInfoFile = new File(path);
            if (!appInfoFile.exists()) {
                LOG.error("Not found file: " + appInfoFile.getPath());
                return null;
            }

            // Only the info block is read, so variables, io groups and source are skipped; that is
            // enough for listings.
            ApplicationDescriptorImpl resultAppInfo = new ApplicationDescriptorImpl();

            // parse file
            builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities of downloaded files
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            docBuilder = builderFactory.newDocumentBuilder();
            doc = docBuilder.parse(appInfoFile);
            doc.getDocumentElement().normalize();

            list = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                if (list.item(i) instanceof Element == false) {
                    continue;
                }

                elem = (Element) list.item(i);
                String tagName = elem.getTagName();

                // Mirrors the info handling of parseApplicationFile field for field, so the two
                // stay consistent only if they are edited together.
                if (INFO_TAG.equals(tagName)) {
                    Map<String, String> infoVals =
                        nodeChildrenToMap((NodeList) list.item(i));

                    resultAppInfo.setId(infoVals.get(ID_TAG));
                    resultAppInfo.setName(infoVals.get(NAME_TAG));
                    resultAppInfo.setAuthor(infoVals.get(AUTHOR_TAG));
                    resultAppInfo.setVersion(infoVals.get(VERSION_TAG));
                    resultAppInfo.setDescription(infoVals.get(DESCRIPTION_TAG));

                    String versionsStr = infoVals.get(CLU_TYPES_TAG);
                    resultAppInfo.setSupportedCluTypes(Arrays
                        .asList(versionsStr.split(",")));

                    String minCluVStr = infoVals.get(MIN_CLU_VERSION_TAG);
                    resultAppInfo.setMinCluVersion(Long
                        .parseLong(minCluVStr));
                }
            }

            return resultAppInfo;
        } catch (Exception e) {
            LOG.error("Error while proccessing application file", e);
        }

        return null;
    }

    /**
     * Parses the variable elements of a variables group.
     * 
     * @param list
     * @return list of variable descriptors
     */
    private static List<VariableDescriptor> parseVariables(NodeList list) {
        List<VariableDescriptor> vars = new LinkedList<VariableDescriptor>();

        // Only direct children named variable are used; any other node is skipped.
        for (int i = 0; i < list.getLength(); i++) {
            Node item = list.item(i);
            if (item instanceof Element == false
                || VARIABLE_TAG.equals(((Element) item).getTagName()) == false) {
                continue;
            }

            VariableDescriptor var = new VariableDescriptor();

            // Attributes of the variable element, read through nodeAttributesToMap, which needs a
            // Xerces deferred element.
            Map<String, String> attrs = nodeAttributesToMap((NodeList) item);

            var.setName(attrs.get(NAME_KEY));

            // create param type
            ParamTypeDescriptor type = null;
            String typeStr = attrs.get(TYPE_KEY);
            // num becomes a number type, and a range restriction is added only when both min and
            // max exist; e.g. min=0 max=100 gives RANGE {"0", "100"}, kept as strings.
            if ("num".equals(typeStr)) {
                type = new ParamTypeDescriptor(ParamTypes.NUMBER);

                if (attrs.get(MIN_KEY) != null
                    && attrs.get(MAX_KEY) != null) {
                    String[] range =
                        {attrs.get(MIN_KEY), attrs.get(MAX_KEY)};
                    type.setRestriction(RestrictionTypes.RANGE, range);
                }
            }
            else if ("string".equals(typeStr)) {
                type = new ParamTypeDescriptor(ParamTypes.STRING);
            }

            // An unknown or missing type is logged, but the variable is still added with a null
            // type.
            if (type == null) {
                LOG.error("Variable type was not found when loading the application OM");
            }

            var.setType(type);

            String isArrVStr = attrs.get(IS_ARRAY_KEY);

            // isArray is compared ignoring case, so TRUE or True also count, and the value is
            // stored through setPersistent.
            var.setPersistent("true".equalsIgnoreCase(isArrVStr));
            if (var.isPersistent()) {
                // maxCount is read only when the previous step set persistent, and is stored as
                // the index; a non-number throws NumberFormatException, which makes
                // parseApplicationFile return null.
                if (attrs.get(MAX_COUNT_KEY) != null) {
                    var.setIndex(Integer
                        .valueOf(attrs.get(MAX_COUNT_KEY)));
                }
            }
            var.setLabel(attrs.get(LABEL_KEY));

            vars.add(var);
        }

        return vars;
    }

    /**
     * Parses an iogroup element with its io elements.
     * 
     * @param list
     * @return parsed io group
     */
    private static ApplicationInterface parseIoGroup(NodeList list) {
        // Attributes of the iogroup element itself; the same map variable is later reused for each
        // io child.
        Map<String, String> attrs = nodeAttributesToMap(list);

        ApplicationInterface iogroup = new ApplicationInterface();
        // isArray must be present, since toLowerCase is called on it; any letter case of true
        // makes the group visible.
        String isArrVStr = attrs.get(IS_ARRAY_KEY).toLowerCase();
        iogroup.setVisible("true".equals(isArrVStr));
        // Attributes go to setters with different names: function to config path, label to
        // version, maxCount to priority and name to author.
        iogroup.setConfigPath(attrs.get(FUNCTION_KEY));
        iogroup.setVersion(attrs.get(LABEL_KEY));
        if (iogroup.isVisible()) {
            if (attrs.get(MAX_COUNT_KEY) != null) {
                iogroup.setPriority(Integer.valueOf(attrs
                    .get(MAX_COUNT_KEY)));
            }
        }
        iogroup.setAuthor(attrs.get(NAME_KEY));

        // iterate iogroup
        for (int i = 0; i < list.getLength(); i++) {
            Node item = list.item(i);
            if (item instanceof Element == false
                || "io".equals(((Element) item).getTagName()) == false) {
                continue;
            }

            TypeRequirement iodescr = new TypeRequirement();

            attrs = nodeAttributesToMap((NodeList) item);

            iodescr.setTypeName(attrs.get(TYPE_KEY));
            // minVersion must be an integer; a missing or non-numeric value throws
            // NumberFormatException, and the whole file parse returns null.
            iodescr.setMinVersion(Integer.valueOf(attrs
                .get(MIN_VERSION_KEY)));
            iodescr.setLabel(attrs.get(EVENT_NAME_KEY));
            iogroup.addType(iodescr);
        }
        return iogroup;
    }

    /**
     * Maps the tag names of the child elements to their text content.
     * 
     * @param list
     * @return map of tag names to values
     */
    private static Map<String, String> nodeChildrenToMap(NodeList list) {
        Map<String, String> infoVals = new HashMap<String, String>();
        for (int i = 0; i < list.getLength(); i++) {
            // Only child elements are mapped; each tag gets the text of the element's first child,
            // or an empty string when the element is empty.
            if (list.item(i) instanceof Element) {
                Element node = (Element) list.item(i);
                Node first = node.getFirstChild();
                // e.g. <id>7</id><name/> gives {id=7, name=}, and <name>a<b/>c</name> gives only
                // a; for a repeated tag the later value replaces the earlier one.
                infoVals.put(node.getTagName(), first != null ? first
                    .getTextContent() : "");
            }
        }

        return infoVals;
    }

    /**
     * Maps each attribute name of the given element to its value. The NodeList argument is cast to
     * Apache Xerces DeferredElementImpl, so it works only for elements built by that parser, and
     * any other node throws ClassCastException.
     */
    private static Map<String, String> nodeAttributesToMap(NodeList list) {
        Map<String, String> attrs = new HashMap<String, String>();
        DeferredElementImpl item = (DeferredElementImpl) list;
        NamedNodeMap nodeMap = item.getAttributes();
        for (int j = 0; j < nodeMap.getLength(); j++) {
            Node n = nodeMap.item(j);
            attrs.put(n.getNodeName(), n.getNodeValue());
        }
        return attrs;
    }

    /**
     * Returns the first non-blank, trimmed line of repositories.txt under the base path as the
     * active repository address. It falls back to the built-in default when the file is missing,
     * unreadable or holds only blank lines, and re-reads the file on every call.
     */
    private static String getRepositoryUrl() {
        String result =
            "http://repository.example/app_repo/index.php";
        try {
            // select active repo...
            File reposFile =
                AppPaths.getBasePath().append("repositories.txt")
                    .toFile();

            // If the file does not exist, this read throws; the catch logs it and the default is
            // returned.
            @SuppressWarnings("unchecked")
            List<String> lines = FileUtils.readLines(reposFile);
            if (reposFile.exists()) {
                @SuppressWarnings("unchecked")
                List<String> urls = FileUtils.readLines(reposFile);

                // e.g. the lines "" and "  X  " select X.
                for (String url : urls) {
                    url = url.trim();
                    if (url.isEmpty()) {
                        continue;
                    }
                    result = url;
                    break;
                }
            }
        } catch (IOException e) {
            LOG.error("Error while loading file with repository addresses: ",
                e);
        }

        return result;
    }

    /**
     * Replaces repositories.txt with the given addresses, one per line. getRepositoryUrl treats
     * the first non-blank entry as active, so list order decides which repository is used. Errors
     * are logged, not thrown.
     */
    @SuppressWarnings("unchecked")
    public static void saveRepositories(List<String> urls) {

        try {
            // select active repo...
            File reposFile =
                AppPaths.getBasePath().append("repositories.txt").toFile();

            if (reposFile.exists()) {
                // After the delete, a failure in the next steps can leave no file at all, and
                // getRepositoryUrl then falls back to its default.
                reposFile.delete();
            }
            reposFile.createNewFile();
            FileUtils.writeLines(reposFile, urls);
        } catch (IOException e) {
            LOG.error("Error while saving file with repository addresses: ",
                e);
        }
    }

    /**
     * Loads an image file into an SWT Image on the workbench display; on any failure it logs,
     * shows an error dialog and returns null. The caller owns the returned Image, which holds
     * system resources until disposed.
     */
    private static Image loadIcon(String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            // The image is built fully from the stream here, so closing the stream in finally does
            // not affect it.
            return new Image(PlatformUI.getWorkbench().getDisplay(), fis);
        } catch (Exception e) {
            LOG.error("Error while loading icon for preview your application:"
                + fileName, e);
            // Needs a reachable workbench window and shell; the dialog opens once per failed icon,
            // so a listing with many missing icons shows many dialogs.
            MessageBox2.openError(WorkbenchHelper.getWindow()
                .getShell(), Messages.common_lblError,
                Messages.message_errorloadingicon_lblMessage + fileName);
            return null;
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }
}
