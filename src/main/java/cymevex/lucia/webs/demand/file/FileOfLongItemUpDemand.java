/*
 * Fixes the item id of a file upload request to Long.
 */
package cymevex.lucia.webs.demand.file;

public class FileOfLongItemUpDemand extends FileOfItemUpDemand<Long> {}
