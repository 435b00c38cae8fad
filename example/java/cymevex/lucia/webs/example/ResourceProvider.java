/*
 * Binds the library's resource handling to the example's Resource entity.
 */
package cymevex.lucia.webs.example;

import cymevex.lucia.webs.example.model.Resource;
import cymevex.lucia.webs.io.bean.BaseResourceProvider;

public class ResourceProvider extends BaseResourceProvider<Resource> {
}
