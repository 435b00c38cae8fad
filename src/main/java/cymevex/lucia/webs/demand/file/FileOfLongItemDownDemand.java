/*
 * Fixes the item id of a file download request to Long.
 */
package cymevex.lucia.webs.demand.file;

public class FileOfLongItemDownDemand extends FileOfItemDownDemand<Long> {}
