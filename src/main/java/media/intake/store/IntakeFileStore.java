/*
 * Contract for recording, against a File, either a BatchClosedMetadata or a VastParserUtils value
 * together with an int.
 */
package media.intake.store;

import app.vast.parser.VastParserUtils;

import java.io.File;

public interface IntakeFileStore {
    public void writeMetadata(File dataResult, BatchClosedMetadata errorFileManager);

    public void writeError(File dataResult, VastParserUtils metadataFileManager, int errorFileManager);

}
