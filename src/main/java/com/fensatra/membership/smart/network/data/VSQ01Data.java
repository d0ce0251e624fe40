package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result that groups one result list per content kind. Each list holder is created up
 * front, so a getter returns an empty holder rather than null when the response leaves out that
 * section.
 */
public class VSQ01Data extends ResultData {

	private SearchMemberList	     SearchMemberList	     = new SearchMemberList();
	private SearchStoreCouponList    SearchStoreCouponList	 = new SearchStoreCouponList();
	private SearchCouponList	     SearchCouponList	     = new SearchCouponList();
	private SearchBrandList	         SearchBrandList	     = new SearchBrandList();
	private SearchNoticeList	     SearchNoticeList	     = new SearchNoticeList();
	private SearchQnaList	         SearchQnaList	         = new SearchQnaList();
	/**
	 * Unlike the list holders, this field has no initializer and stays null until it is set.
	 */
	private String                   SearchType;

	public String getSearchType() {
		return SearchType;
	}

	public void setSearchType(String searchType) {
		SearchType = searchType;
	}

	public SearchMemberList getSearchMemberList() {
		return SearchMemberList;
	}

	public void setSearchMemberList(SearchMemberList searchMemberList) {
		SearchMemberList = searchMemberList;
	}

	public SearchCouponList getSearchCouponList() {
		return SearchCouponList;
	}

	public void setSearchCouponList(SearchCouponList searchCouponList) {
		SearchCouponList = searchCouponList;
	}

	public SearchStoreCouponList getSearchStoreCouponList() {
		return SearchStoreCouponList;
	}

	public void setSearchStoreCouponList(SearchStoreCouponList searchStoreCouponList) {
		SearchStoreCouponList = searchStoreCouponList;
	}

	public SearchBrandList getSearchBrandList() {
		return SearchBrandList;
	}

	public void setSearchBrandList(SearchBrandList searchBrandList) {
		SearchBrandList = searchBrandList;
	}

	public SearchNoticeList getSearchNoticeList() {
		return SearchNoticeList;
	}

	public void setSearchNoticeList(SearchNoticeList searchNoticeList) {
		SearchNoticeList = searchNoticeList;
	}

	public SearchQnaList getSearchQnaList() {
		return SearchQnaList;
	}

	public void setSearchQnaList(SearchQnaList searchQnaList) {
		SearchQnaList = searchQnaList;
	}

	//멤버쉽 내용
	public static class SearchMemberList {

		@SerializedName("@Attribute")
		private Attribute Attribute	= new Attribute();
		
		/**
		 * One membership entry. All fields default to "", so an entry that is missing keys still
		 * gives non-null strings.
		 */
		public static class Item {

			private String	ContentType			= ""; //유형구분 (coupon: 쿠폰 / stamp: 스탬프 / point: 포인트 카드 / gift: 기프트 카드 / mem_info: 회원 정보 )
			private String	ContentId			= ""; //유형 ID
			private String	ContentName			= ""; //유형 NAME
			private String	ViewType			= ""; //아이콘 타입
			private String	ImageUrl			= ""; //이미지 URL
			private String	BGColor			    = ""; //배경 컬러
			private String	LogImgPath			= ""; //로고 이미지 path

            public String getContentType(){return ContentType;}
            public void   setContentType(String contentType){ContentType = contentType;}

            public String getContentId(){return ContentId;}
            public void   setContentId(String contentId){ContentId = contentId;}

            public String getContentName(){return ContentName;}
            public void   setContentName(String contentName){ContentName = contentName;}

            public String getViewType(){return ViewType;}
            public void   setViewType(String viewType){ViewType = viewType;}

            public String getImageUrl(){return ImageUrl;}
            public void   setImageUrl(String imageUrl){ImageUrl = imageUrl;}

            public String getBGColor(){return BGColor;}
            public void   setBGColor(String bgColor){BGColor = bgColor;}

            public String getLogImgPath(){return LogImgPath;}
            public void   setLogImgPath(String logImgPath){LogImgPath = logImgPath;}
        }

		/**
		 * Paging block. Count and TotalCount are kept as text, so callers must parse them and
		 * handle "" when the key is absent. The same four fields appear in each list's Attribute
		 * class.
		 */
		public static class Attribute {
			private String	ContYn				= ""; //다음 페이지 존재 여부  Y: 다음 페이지 있음/N: 다음 페이지 없음
			private String	ContKey				= ""; //다음 페이지 검색 KEY 값  다음 페이지 검색 key 검색 conYn가 Y일 경우 값 존재
			private String	Count				= ""; //조회 된 카운트
			private String	TotalCount			= ""; //조회 된 전체 카운트

            public String getContYn(){return ContYn;}
            public void   setContYn(String contYn){ContYn = contYn;}

            public String getContKey(){return ContKey;}
            public void   setContKey(String contKey){ContKey = contKey;}

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}

            public String getTotalCount(){return TotalCount;}
            public void   setTotalCount(String totalCount){TotalCount = totalCount;}
        }

		/**
		 * Starts as an empty list, so callers can iterate without a null check unless setContents
		 * has stored null.
		 */
		private List<Item> Contents = new ArrayList<>();

		public List<Item> getContents() {
			return Contents;
		}

		/**
		 * Stores the given list itself, not a copy, so later changes to that list show through
		 * getContents.
		 */
		public void setContents(List<Item> contents) {
			Contents = contents;
		}

		public Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(SearchMemberList.Attribute attribute) {
			Attribute = attribute;
		}
	}
	
	//쿠폰 내용	
	public static class SearchCouponList {
		@SerializedName("@Attribute")
		private Attribute	Attribute	= new Attribute();
		
		public static class Attribute {
			private String	ContYn				= ""; //다음 페이지 존재 여부  Y: 다음 페이지 있음/N: 다음 페이지 없음
			private String	ContKey				= ""; //다음 페이지 검색 KEY 값  다음 페이지 검색 key 검색 conYn가 Y일 경우 값 존재
			private String	Count				= ""; //조회 된 카운트
			private String	TotalCount			= ""; //조회 된 전체 카운트

            public String getContYn(){return ContYn;}
            public void   setContYn(String contYn){ContYn = contYn;}

            public String getContKey(){return ContKey;}
            public void   setContKey(String contKey){ContKey = contKey;}

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}

            public String getTotalCount(){return TotalCount;}
            public void   setTotalCount(String totalCount){TotalCount = totalCount;}
        }
		
		/**
		 * Sortable by ContentName only, for example with Collections.sort.
		 */
		public static class Item implements Comparable<Item> {

			private String	ContentId			= ""; //유형 ID
			private String	ContentName			= ""; //유형 NAME
			private String	UsePlaceName		= ""; //사용처 전용 매장 이름
			private String	StartDate			= ""; //유효 기간 시작일(YYYYMMDD)
			private String	EndDate			    = ""; //유효 기간 종료일(YYYYMMDD)
			private String	PeriodType			= ""; //유효 기간 유형(Y: 연, M: 월, D: 일, User: 발급 일로 부터 계산, Check: 이 항목이 있으면 WEB에서 유효기간 체크, Nonlimit: 유효 기간을 체크하지 않음 )
			private String	Period			    = ""; //유효 기간(개월,일)
			private String	ImageUrl			= ""; //썸네일 이미지 URL


			public String getContentId() {
				return ContentId;
			}

			public void setContentId(String contentId) {
				ContentId = contentId;
			}

			public String getContentName() {
				return ContentName;
			}

			public void setContentName(String contentName) {
				ContentName = contentName;
			}

			public String getUsePlaceName() {
				return UsePlaceName;
			}

			public void setUsePlaceName(String usePlaceName) {
				UsePlaceName = usePlaceName;
			}

			public String getStartDate() {
				return StartDate;
			}

			public void setStartDate(String startDate) {
				StartDate = startDate;
			}

			public String getEndDate() {
				return EndDate;
			}

			public void setEndDate(String endDate) {
				EndDate = endDate;
			}

			public String getPeriodType() {
				return PeriodType;
			}

			public void setPeriodType(String periodType) {
				PeriodType = periodType;
			}

			public String getPeriod() {
				return Period;
			}

			public void setPeriod(String period) {
				Period = period;
			}

			public String getImageUrl() {
				return ImageUrl;
			}

			public void setImageUrl(String imageUrl) {
				ImageUrl = imageUrl;
			}

			@Override
			public int compareTo(Item item) {
				// Case-sensitive comparison by UTF-16 code units, so "Zebra" sorts before "apple".
				// Two items with the same name compare as 0 even when their ContentId differs.
				// Throws NullPointerException if either ContentName is null.
				return this.ContentName.compareTo(item.ContentName);
			}
		}

		/**
		 * Starts empty. setContents stores the caller's list without copying it.
		 */
		private List<Item> Contents = new ArrayList<>();

		public List<Item> getContents() {
			return Contents;
		}

		public void setContents(List<Item> contents) {
			Contents = contents;
		}

		public Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(SearchCouponList.Attribute attribute) {
			Attribute = attribute;
		}
	}
	
	//매장쿠폰 내용	
	public static class SearchStoreCouponList {
		@SerializedName("@Attribute")
		private Attribute	Attribute	= new Attribute();

		public static class Attribute {
			private String	ContYn				= ""; //다음 페이지 존재 여부  Y: 다음 페이지 있음/N: 다음 페이지 없음
			private String	ContKey				= ""; //다음 페이지 검색 KEY 값  다음 페이지 검색 key 검색 conYn가 Y일 경우 값 존재
			private String	Count				= ""; //조회 된 카운트
			private String	TotalCount			= ""; //조회 된 전체 카운트

            public String getContYn(){return ContYn;}
            public void   setContYn(String contYn){ContYn = contYn;}

            public String getContKey(){return ContKey;}
            public void   setContKey(String contKey){ContKey = contKey;}

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}

            public String getTotalCount(){return TotalCount;}
            public void   setTotalCount(String totalCount){TotalCount = totalCount;}
        }
		
		/**
		 * Same ordering rule as SearchCouponList.Item: by ContentName only, case-sensitive, and
		 * equal names compare as 0.
		 */
		public static class Item implements Comparable<Item>{

			private String	ContentId			= ""; //유형 ID
			private String	ContentName			= ""; //유형 NAME
			private String	UsePlaceName		= ""; //사용처 전용 매장 이름
			/**
			 * Price, DiscountPrice and Rate are text as received. No arithmetic or consistency
			 * check between them is done here.
			 */
			private String	Price			    = ""; //정가
			private String	DiscountPrice		= ""; //할인 가격
			private String	Rate			    = ""; //할인율
			private String	StartDate			= "";
			private String	EndDate			    = ""; //유효 기간 종료일(YYYYMMDD)
			private String	PeriodType			= ""; //유효 기간 유형(Y: 연, M: 월, D: 일, User: 발급 일로 부터 계산, Check: 이 항목이 있으면 WEB에서 유효기간 체크, Nonlimit: 유효 기간을 체크하지 않음 )
			private String	Period			    = ""; //유효 기간(개월,일)
			private String	ImageUrl			= ""; //썸네일 이미지 URL
			private String	Um_yn			    = ""; //시간 제한 유무

			public String getContentId() {
				return ContentId;
			}

			public void setContentId(String contentId) {
				ContentId = contentId;
			}

			public String getContentName() {
				return ContentName;
			}

			public void setContentName(String contentName) {
				ContentName = contentName;
			}

			public String getUsePlaceName() {
				return UsePlaceName;
			}

			public void setUsePlaceName(String usePlaceName) {
				UsePlaceName = usePlaceName;
			}

			public String getPrice() {
				return Price;
			}

			public void setPrice(String price) {
				Price = price;
			}

			public String getDiscountPrice() {
				return DiscountPrice;
			}

			public void setDiscountPrice(String discountPrice) {
				DiscountPrice = discountPrice;
			}

			public String getRate() {
				return Rate;
			}

			public void setRate(String rate) {
				Rate = rate;
			}

			public String getStartDate() {
				return StartDate;
			}

			public void setStartDate(String startDate) {
				StartDate = startDate;
			}

			public String getEndDate() {
				return EndDate;
			}

			public void setEndDate(String endDate) {
				EndDate = endDate;
			}

			public String getPeriodType() {
				return PeriodType;
			}

			public void setPeriodType(String periodType) {
				PeriodType = periodType;
			}

			public String getPeriod() {
				return Period;
			}

			public void setPeriod(String period) {
				Period = period;
			}

			public String getImageUrl() {
				return ImageUrl;
			}

			public void setImageUrl(String imageUrl) {
				ImageUrl = imageUrl;
			}

			public String getUm_yn() {
				return Um_yn;
			}

			public void setUm_yn(String um_yn) {
				Um_yn = um_yn;
			}

			@Override
			public int compareTo(Item item) {
				// Throws NullPointerException if either ContentName is null.
				return this.ContentName.compareTo(item.ContentName);
			}
		}

		private List<Item> Contents = new ArrayList<>();

		public List<Item> getContents() {
			return Contents;
		}

		public void setContents(List<Item> contents) {
			Contents = contents;
		}

		public Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(SearchStoreCouponList.Attribute attribute) {
			Attribute = attribute;
		}
	}
	//	브랜드 내용
	public static class SearchBrandList {
		public static class Attribute {
			private String	ContYn				= ""; //다음 페이지 존재 여부  Y: 다음 페이지 있음/N: 다음 페이지 없음
			private String	ContKey				= ""; //다음 페이지 검색 KEY 값  다음 페이지 검색 key 검색 conYn가 Y일 경우 값 존재
			private String	Count				= ""; //조회 된 카운트
			private String	TotalCount			= ""; //조회 된 전체 카운트

            public String getContYn(){return ContYn;}
            public void   setContYn(String contYn){ContYn = contYn;}

            public String getContKey(){return ContKey;}
            public void   setContKey(String contKey){ContKey = contKey;}

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}

            public String getTotalCount(){return TotalCount;}
            public void   setTotalCount(String totalCount){TotalCount = totalCount;}
        }

		/**
		 * Starts as an empty list, so iteration needs no null check until setContents stores null.
		 */
		private List<SBrandItem> Contents = new ArrayList<>();

		public List<SBrandItem> getContents() {
			return Contents;
		}

		public void setContents(List<SBrandItem> contents) {
			Contents = contents;
		}

		/**
		 * Declared after the list, unlike the other groups. Field order does not affect which key
		 * Gson reads.
		 */
		@SerializedName("@Attribute")
		private Attribute Attribute = new Attribute();

		public Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(Attribute attribute) {
			Attribute = attribute;
		}
	}
	
	//공지사항 내용
	public static class SearchNoticeList {

		/**
		 * Typed as SearchBrandList.Attribute. The getter and setter use that same type, so code
		 * reading this paging block gets a SearchBrandList.Attribute.
		 */
		@SerializedName("@Attribute")
		private SearchBrandList.Attribute Attribute	= new SearchBrandList.Attribute();

		public static class Attribute {
			private String	ContYn				= ""; //다음 페이지 존재 여부  Y: 다음 페이지 있음/N: 다음 페이지 없음
			private String	ContKey				= ""; //다음 페이지 검색 KEY 값  다음 페이지 검색 key 검색 conYn가 Y일 경우 값 존재
			private String	Count				= ""; //조회 된 카운트
			private String	TotalCount			= ""; //조회 된 전체 카운트

            public String getContYn(){return ContYn;}
            public void   setContYn(String contYn){ContYn = contYn;}

            public String getContKey(){return ContKey;}
            public void   setContKey(String contKey){ContKey = contKey;}

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}

            public String getTotalCount(){return TotalCount;}
            public void   setTotalCount(String totalCount){TotalCount = totalCount;}
        }
		
		/**
		 * A class and a field are both named Contents. In a type position the name means this
		 * class, and in an expression it means the list field.
		 */
		public static class Contents {
			
			private String	NoticeId			= ""; //NOTICEID
			private String	NoticeTitle			= ""; //NOTICETITLE
			private String	RegDate			    = ""; //REGDATE

            public String getNoticeId(){return NoticeId;}
            public void   setNoticeId(String noticeId){NoticeId = noticeId;}

            public String getNoticeTitle(){return NoticeTitle;}
            public void   setNoticeTitle(String noticeTitle){NoticeTitle = noticeTitle;}

            public String getRegDate(){return RegDate;}
            public void   setRegDate(String regDate){RegDate = regDate;}
        }

		/**
		 * Starts empty. setContents stores the caller's list without copying it.
		 */
		private List<Contents> Contents = new ArrayList<>();

		public List<Contents> getContents() {
			return Contents;
		}

		public void setContents(List<Contents> contents) {
			Contents = contents;
		}

		public SearchBrandList.Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(SearchBrandList.Attribute attribute) {
			Attribute = attribute;
		}
	}
	
	//문의사항 내용
	public static class SearchQnaList {
		/**
		 * Typed as SearchBrandList.Attribute, as in SearchNoticeList. The getter and setter use
		 * that same type.
		 */
		@SerializedName("@Attribute")
		private SearchBrandList.Attribute	Attribute	= new SearchBrandList.Attribute();

		public static class Attribute {
			private String	ContYn				= ""; //다음 페이지 존재 여부  Y: 다음 페이지 있음/N: 다음 페이지 없음
			private String	ContKey				= ""; //다음 페이지 검색 KEY 값  다음 페이지 검색 key 검색 conYn가 Y일 경우 값 존재
			private String	Count				= ""; //조회 된 카운트
			private String	TotalCount			= ""; //조회 된 전체 카운트

            public String getContYn(){return ContYn;}
            public void   setContYn(String contYn){ContYn = contYn;}

            public String getContKey(){return ContKey;}
            public void   setContKey(String contKey){ContKey = contKey;}

            public String getCount(){return Count;}
            public void   setCount(String count){Count = count;}

            public String getTotalCount(){return TotalCount;}
            public void   setTotalCount(String totalCount){TotalCount = totalCount;}
        }
		
		/**
		 * One Q&A entry. Every field defaults to "", so missing keys read back as "".
		 */
		public static class Contents {
			
			private String	QnaId			= ""; //QNAID
			private String	QnaType			= ""; //QNATYPE
			private String	QnaTitle			= ""; //QNATITLE
			private String	RegDate			    = ""; //REGDATE
			private String	QnaDescription			    = ""; //QNADESCRIPTION

            public String getQnaId(){return QnaId;}
            public void   setQnaId(String qnaId){QnaId = qnaId;}

            public String getQnaType(){return QnaType;}
            public void   setQnaType(String qnaType){QnaType = qnaType;}

            public String getQnaTitle(){return QnaTitle;}
            public void   setQnaTitle(String qnaTitle){QnaTitle = qnaTitle;}

            public String getRegDate(){return RegDate;}
            public void   setRegDate(String regDate){RegDate = regDate;}

            public String getQnaDescription(){return QnaDescription;}
            public void   setQnaDescription(String qnaDescription){QnaDescription = qnaDescription;}
        }

		/**
		 * Starts empty. The field name matches the Contents class above, but here it means the
		 * list.
		 */
		private List<Contents> Contents = new ArrayList<>();

		public List<Contents> getContents() {
			return Contents;
		}

		public void setContents(List<Contents> contents) {
			Contents = contents;
		}

		public SearchBrandList.Attribute getAttribute() {
			return Attribute;
		}

		public void setAttribute(SearchBrandList.Attribute attribute) {
			Attribute = attribute;
		}
	}

}
