// Stand-in for roboguice.service.RoboService under its shrunk name j3.j.b.
package j3.j;

import roboguice.service.RoboService;

public abstract class b extends RoboService {
}
