package ru.cynelin.edo.documents.contacts.meta;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Опись транспортного контейнера ЭДО (meta.xml): документы документооборота и их файлы
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ContainerDescription")
public class ContainerDescription {

    @XmlElement(name = "DocFlow")
    protected ContainerDescription.DocFlow docFlow;

    public ContainerDescription.DocFlow getDocFlow() {
        return docFlow;
    }

    public void setDocFlow(ContainerDescription.DocFlow value) {
        this.docFlow = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DocFlow {

        @XmlAttribute(name = "Id")
        protected String id;

        @XmlElement(name = "Documents")
        protected ContainerDescription.DocFlow.Documents documents;

        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }

        public ContainerDescription.DocFlow.Documents getDocuments() {
            return documents;
        }

        public void setDocuments(ContainerDescription.DocFlow.Documents value) {
            this.documents = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Documents {

            @XmlElement(name = "Document")
            protected List<ContainerDescription.DocFlow.Documents.Document> document;

            public List<ContainerDescription.DocFlow.Documents.Document> getDocument() {
                if (document == null) {
                    document = new ArrayList<>();
                }
                return document;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Document {

                @XmlAttribute(name = "ReglamentCode")
                protected String reglamentCode;

                @XmlAttribute(name = "TransactionCode")
                protected String transactionCode;

                @XmlElement(name = "Files")
                protected ContainerDescription.DocFlow.Documents.Document.Files files;

                public String getReglamentCode() {
                    return reglamentCode;
                }

                public void setReglamentCode(String value) {
                    this.reglamentCode = value;
                }

                public String getTransactionCode() {
                    return transactionCode;
                }

                public void setTransactionCode(String value) {
                    this.transactionCode = value;
                }

                public ContainerDescription.DocFlow.Documents.Document.Files getFiles() {
                    return files;
                }

                public void setFiles(ContainerDescription.DocFlow.Documents.Document.Files value) {
                    this.files = value;
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Files {

                    @XmlElement(name = "MainImage")
                    protected FileInfo mainImage;

                    @XmlElement(name = "MainImageSignature")
                    protected List<FileInfo> mainImageSignature;

                    @XmlElement(name = "ExternalCard")
                    protected FileInfo externalCard;

                    public FileInfo getMainImage() {
                        return mainImage;
                    }

                    public void setMainImage(FileInfo value) {
                        this.mainImage = value;
                    }

                    public List<FileInfo> getMainImageSignature() {
                        if (mainImageSignature == null) {
                            mainImageSignature = new ArrayList<>();
                        }
                        return mainImageSignature;
                    }

                    public FileInfo getExternalCard() {
                        return externalCard;
                    }

                    public void setExternalCard(FileInfo value) {
                        this.externalCard = value;
                    }
                }
            }
        }
    }
}
