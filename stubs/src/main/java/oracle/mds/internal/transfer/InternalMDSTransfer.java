// Stand-in for oracle.mds.internal.transfer.InternalMDSTransfer: the transfer engine over the document SPI of the stores.
package oracle.mds.internal.transfer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.persistence.ChecksumProvider;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreFeature;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.transfer.TransferContext;
import oracle.mds.transfer.TransferException;
import oracle.mds.transfer.TransferListener;
import oracle.mds.transfer.TransferParams;
import oracle.mds.transfer.TransferType;
import oracle.mds.transfer.TransferTypeRestriction;
import oracle.mds.transfer.TransferUnit;
import oracle.mds.transfer.TransferUnitList;
import oracle.mds.transfer.store.ArchiveMetadataStore;

public class InternalMDSTransfer extends MDSTransfer {
    /** The content (null: absent) and seeded flag a document had before this transfer changed it. */
    private record Previous(byte[] content, boolean seeded) {
    }

    private ChecksumProvider mChecksumProvider;
    private String mCriteriaKey;
    private Map<String, String> mExportCriteria;
    private ExportCriteriaReader mCriteriaReader;

    public InternalMDSTransfer(MDSInstance source) {
        super(source);
    }

    public void registerChecksumProvider(ChecksumProvider provider) throws MDSException {
        mChecksumProvider = provider;
    }

    public void setDeploymentInfo(DeploymentInfo info) throws MDSException {
    }

    /** Criteria an export stores in a target archive under the key. */
    public void setExportCriteria(String key, Map<String, String> criteria) {
        mCriteriaKey = key;
        mExportCriteria = criteria;
    }

    /** Makes an import an exact copy: target documents in the archive's stored scope that it lacks are deleted. */
    public void setExportCriteriaReader(String key, ExportCriteriaReader reader) {
        mCriteriaKey = key;
        mCriteriaReader = reader;
    }

    public void setSourceGlobalPConfig(PConfig pConfig) {
    }

    public void setTargetGlobalPConfig(PConfig pConfig) {
    }

    public synchronized List transfer(MDSInstance target, TransferUnitList units, TransferParams params, String label,
                                      String labelDescription, boolean cancelOnException) throws MDSException {
        MetadataStore source = mSource.getMetadataStore();
        MetadataStore store = target.getMetadataStore();
        long tenant = target.getTenantNumber();
        String sandbox = prepareSandbox(params, source, store, tenant);
        TransferContext context = new TransferContext(params.getTransferType(), new MDSSession(target));
        TransferUnitList todo = new TransferUnitList();
        todo.addAll(units);
        for (TransferListener listener : mListeners) {
            listener.initOperation(context, todo);
            if (listener.getTransferUnitsNotToProcess() != null)
                todo.remove(listener.getTransferUnitsNotToProcess());
            if (listener.getAdditionalTransferUnitsToProcess() != null)
                todo.addAll(listener.getAdditionalTransferUnitsToProcess());
        }
        boolean seeded = params.getTransferType() == TransferType.DEPLOY;
        boolean onlyChanged = params.getRestriction() == TransferTypeRestriction.CHANGED;
        List<InternalTUnitResult> results = new ArrayList<>();
        Map<String, Previous> undo = new LinkedHashMap<>();
        for (Iterator it = todo.iterator(); it.hasNext(); ) {
            TransferUnit unit = (TransferUnit)it.next();
            String name = unit.getName();
            try {
                byte[] content = mSource.readDocument(unit.getSandbox(), name);
                if (content == null)
                    throw TransferUtil.error("Document " + name + " is not in the source.");
                byte[] old = store.readDocument(tenant, sandbox, null, name);
                if (onlyChanged && old != null && crc(old) == expectedChecksum(name, content))
                    continue;
                remember(undo, store, tenant, sandbox, name, old);
                store.writeDocument(tenant, sandbox, name, content, seeded);
                results.add(InternalTUnitResult.succeeded(unit));
            } catch (MDSException | RuntimeException e) {
                results.add(InternalTUnitResult.failed(unit, e));
                if (cancelOnException)
                    cancel(context, todo, results, undo, store, tenant, sandbox, e);
            }
        }
        if (mCriteriaReader != null && source instanceof ArchiveMetadataStore)
            deleteOutsideArchive(target, (ArchiveMetadataStore)source, sandbox, results, undo, context, todo,
                                 cancelOnException);
        if (store instanceof ArchiveMetadataStore)
            saveArchive((ArchiveMetadataStore)store, params);
        try {
            for (TransferListener listener : mListeners)
                listener.postOperation(context, todo, results);
            context.getTargetMDSSession().commit();
            if (label != null)
                store.createLabel(tenant, label, labelDescription);
        } catch (RuntimeException e) {
            throw TransferUtil.error(String.valueOf(e.getMessage()));
        }
        for (TransferListener listener : mListeners)
            listener.postCommit(context, todo, results);
        target.clearCache();
        return results;
    }

    public synchronized List delete(TransferUnitList units, boolean cancelOnException) throws MDSException {
        MetadataStore store = mSource.getMetadataStore();
        long tenant = mSource.getTenantNumber();
        List<InternalTUnitResult> results = new ArrayList<>();
        Map<String, Previous> undo = new LinkedHashMap<>();
        for (Iterator it = units.iterator(); it.hasNext(); ) {
            TransferUnit unit = (TransferUnit)it.next();
            try {
                remember(undo, store, tenant, null, unit.getName(), store.readDocument(tenant, null, null, unit.getName()));
                store.deleteDocument(tenant, null, unit.getName());
                results.add(InternalTUnitResult.succeeded(unit));
            } catch (MDSException | RuntimeException e) {
                results.add(InternalTUnitResult.failed(unit, e));
                if (cancelOnException)
                    cancel(null, units, results, undo, store, tenant, null, e);
            }
        }
        mSource.clearCache();
        return results;
    }

    /** The sandbox of the target to write into (null: main line), created or checked as the params say. */
    private String prepareSandbox(TransferParams params, MetadataStore source, MetadataStore store, long tenant)
        throws MDSException {
        String sandbox = params.getTargetSandbox();
        if (sandbox != null && !store.hasSandbox(tenant, sandbox))
            throw TransferUtil.error("Sandbox " + sandbox + " does not exist.");
        if (params.isCreateSandbox()) {
            sandbox = source instanceof ArchiveMetadataStore ? ((ArchiveMetadataStore)source).getSandboxName() : null;
            if (sandbox == null)
                throw TransferUtil.error("The source names no sandbox to import.");
            store.createSandbox(tenant, sandbox, params.getSandboxDescription(), System.getProperty("user.name"),
                                params.isForceCreate());
        }
        return sandbox;
    }

    private void saveArchive(ArchiveMetadataStore archive, TransferParams params) throws MDSException {
        if (mExportCriteria != null)
            archive.setExportCriteria(mCriteriaKey, mExportCriteria);
        if (params.getExportSandbox() != null)
            archive.setSandboxName(params.getExportSandbox());
        archive.save();
    }

    /** Exact copy: deletes the target's documents in the archive's export scope that the archive does not hold. */
    private void deleteOutsideArchive(MDSInstance target, ArchiveMetadataStore archive, String sandbox,
                                      List<InternalTUnitResult> results, Map<String, Previous> undo,
                                      TransferContext context, TransferUnitList todo, boolean cancelOnException)
        throws MDSException {
        Map<String, String> criteria = archive.getExportCriteria(mCriteriaKey);
        if (criteria == null)
            return;
        Set<String> inArchive = new HashSet<>(archive.listDocuments(0, null, null));
        MetadataStore store = target.getMetadataStore();
        long tenant = target.getTenantNumber();
        for (Iterator it = mCriteriaReader.getTransferUnitList(target, criteria).iterator(); it.hasNext(); ) {
            TransferUnit unit = (TransferUnit)it.next();
            if (inArchive.contains(unit.getName()))
                continue;
            try {
                remember(undo, store, tenant, sandbox, unit.getName(), store.readDocument(tenant, sandbox, null, unit.getName()));
                store.deleteDocument(tenant, sandbox, unit.getName());
                results.add(InternalTUnitResult.deleted(unit));
            } catch (MDSException | RuntimeException e) {
                results.add(InternalTUnitResult.failed(unit, e));
                if (cancelOnException)
                    cancel(context, todo, results, undo, store, tenant, sandbox, e);
            }
        }
    }

    private static void remember(Map<String, Previous> undo, MetadataStore store, long tenant, String sandbox,
                                 String name, byte[] old) throws MDSException {
        if (!undo.containsKey(name))
            undo.put(name, new Previous(old, old != null && sandbox == null && store.isSeeded(tenant, name)));
    }

    /**
     * Stops at a failure: a store with versioning (the DB-style store) gets back what it had before the transfer
     * (a file store has no rollback), the listeners hear of it, and the results so far go up in a TransferException.
     */
    private void cancel(TransferContext context, TransferUnitList units, List<InternalTUnitResult> results,
                        Map<String, Previous> undo, MetadataStore store, long tenant, String sandbox, Exception cause)
        throws MDSException {
        if (store.hasFeature(MetadataStoreFeature.VERSIONING)) {
            List<Map.Entry<String, Previous>> written = new ArrayList<>(undo.entrySet());
            for (int i = written.size() - 1; i >= 0; i--) {
                String name = written.get(i).getKey();
                Previous previous = written.get(i).getValue();
                if (previous.content() == null)
                    store.deleteDocument(tenant, sandbox, name);
                else
                    store.writeDocument(tenant, sandbox, name, previous.content(), previous.seeded());
            }
        }
        if (context != null)
            for (TransferListener listener : mListeners)
                listener.rollback(context, units, results);
        throw new TransferException(results, cause);
    }

    private long expectedChecksum(String name, byte[] content) {
        Long known = mChecksumProvider == null ? null : mChecksumProvider.getCRC32Checksum(DocumentName.create(name));
        return known != null ? known : crc(content);
    }

    private static long crc(byte[] content) {
        CRC32 crc = new CRC32();
        crc.update(content);
        return crc.getValue();
    }
}
