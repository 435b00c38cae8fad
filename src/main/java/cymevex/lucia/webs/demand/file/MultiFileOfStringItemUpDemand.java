/*
 * Fixes the item id of a multi-file upload request to String.
 */
package cymevex.lucia.webs.demand.file;

public class MultiFileOfStringItemUpDemand extends MultiFileOfItemUpDemand<String> {}
