/*
 * Declares one operation that builds a ServiceComponent from a given RequestContext.
 */
package app.di2;

import request.RequestContext;

public interface ComponentFactory {
  ServiceComponent create(RequestContext session);
}
