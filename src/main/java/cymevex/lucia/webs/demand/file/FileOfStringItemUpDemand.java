/*
 * Fixes the item id of a file upload request to String.
 */
package cymevex.lucia.webs.demand.file;

public class FileOfStringItemUpDemand extends FileOfItemUpDemand<String> {}
