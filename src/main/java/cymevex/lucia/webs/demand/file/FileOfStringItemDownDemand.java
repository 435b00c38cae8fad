/*
 * Fixes the item id of a file download request to String.
 */
package cymevex.lucia.webs.demand.file;

public class FileOfStringItemDownDemand extends FileOfItemDownDemand<String> {}
