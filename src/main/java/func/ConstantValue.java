package func;

public interface ConstantValue
{
	public String LDownload = "LDownload";					// 판독기저자가 서버에 접속했는 가
	public String LDownloadDate = "LDownloadDate";		// 판독기저자가 서버에 접속했을 때 시간
	/**
	 * Same "0" as MenuClickStatus, so equals() cannot tell them apart.
	 */
	public String MenuClick = "0";								// 필터링했는가
	public String MenuClickStatus = "0";				// 접수종류들(환자별, 보관함 등)
}
