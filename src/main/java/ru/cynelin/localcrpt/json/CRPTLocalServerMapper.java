package ru.cynelin.localcrpt.json;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.start.server.DefaultServerMapper;

/**
 * JSON mapping for the local "Честный ЗНАК" module. The module knows nothing of the hub fields of
 * BaseRequest, so only the fields of the request classes themselves are written.
 */
public class CRPTLocalServerMapper extends DefaultServerMapper {

    public CRPTLocalServerMapper() {
        mapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
            private static final long serialVersionUID = -1203446381203447707L;

            @Override
            public boolean hasIgnoreMarker(final AnnotatedMember m) {
                return m.getDeclaringClass() == BaseRequest.class || super.hasIgnoreMarker(m);
            }
        });
    }
}
