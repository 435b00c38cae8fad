/*
 * Fixes the item id of a multi-file upload request to Long.
 */
package cymevex.lucia.webs.demand.file;

public class MultiFileOfLongItemUpDemand extends MultiFileOfItemUpDemand<Long> {}
