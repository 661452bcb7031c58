package mainscreen

import logging.Logger

class ResourceUpdateCompleteAction : mt.a_2 {

    override fun run() {
        Logger.instance.debug("Resource update finished")
    }
}
