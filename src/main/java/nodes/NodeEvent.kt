package nodes

/**
 * An event that app.utils.AppUtils maps and handles.
 */
interface NodeEvent
